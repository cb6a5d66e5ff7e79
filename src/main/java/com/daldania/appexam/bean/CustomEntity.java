package com.daldania.appexam.bean;

/**
 * 用户信息: the app_custom row that the server answers with on login and registration.
 */
public class CustomEntity {
}
