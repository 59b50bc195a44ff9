package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

//Get_Cofigy_Type
public final class EM_GET_CONFIGY_TYPE_T implements Serializable {
}
