package com.galravex.statistics

import com.mitenia.json.TypeReference
import com.galravex.statistics.bean.StsTokenBean

internal class SDKConfigureAuthenticationOnRequestSuccessStsTokenClosure1x1 : TypeReference<StsTokenBean>()
