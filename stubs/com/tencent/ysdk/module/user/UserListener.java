package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK's user listener. */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
