/*
 * Declares a public interface with no members, so implementing it requires nothing.
 */
package com.amap.location.support.storage;

public interface IKeyValueStorer {

}
