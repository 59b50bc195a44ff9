/*
 * Empty serializable class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro;

import java.io.Serializable;

public final class _CMD implements Serializable
{
}
