package com.tencent.gamestation.control;

public final class R {

}
