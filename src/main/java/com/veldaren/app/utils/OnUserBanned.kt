package com.veldaren.app.utils

import androidx.annotation.Keep

@Keep
class OnUserBanned
