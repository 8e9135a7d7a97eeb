package com.galravex.statistics.constant

import com.mitenia.json.TypeReference
import com.galravex.statistics.bean.StsTokenBean

internal class StatisConstantRefreshStsTokenOnRequestSuccessStsTokenClosure1x1 : TypeReference<StsTokenBean>()
