/*
 * Marker interface with no methods; LoginManager holds its implementers through weak references.
 */
package com.tencent.qqlivebroadcast.member.login;

public interface LoginListener {
}
