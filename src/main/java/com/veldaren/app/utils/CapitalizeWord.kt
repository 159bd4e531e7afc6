package com.veldaren.app.utils
