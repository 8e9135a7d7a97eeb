package com.galravex.lib.util
