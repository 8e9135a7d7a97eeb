package com.galravex.statistics.bean

import com.mitenia.json.TypeReference

internal class StsTokenTypeReference : TypeReference<StsTokenBean>()
