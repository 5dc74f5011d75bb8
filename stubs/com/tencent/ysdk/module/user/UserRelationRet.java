package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK's relation answer. */
public class UserRelationRet {
}
