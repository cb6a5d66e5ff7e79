/*
 * Stand-in for the QQ open SDK's UiError (see Tencent): the app names the type only.
 */
package com.tencent.tauth;

/**
 * Empty in this stub, unlike the SDK's UiError, which carries errorCode, errorMessage and
 * errorDetail.
 */
public class UiError {
}
