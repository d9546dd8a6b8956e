/*
 * Holds open-auth binding data, where Facebook is the only field.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OpenAuthBindingData {
    public UbiaApiType_FacebookOpenAuthBindingData facebook;
}
