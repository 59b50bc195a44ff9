package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import java.io.Serializable;

/**
 * check结果内容
 */
public final class CheckStatus implements Serializable
{
}
