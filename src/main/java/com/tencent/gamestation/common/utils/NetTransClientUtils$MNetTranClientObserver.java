package com.tencent.gamestation.common.utils;
