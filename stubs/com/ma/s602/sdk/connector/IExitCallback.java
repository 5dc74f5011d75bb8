package com.ma.s602.sdk.connector;

/** Stand-in for the SDK602 framework (the host that loads this adapter): the game's exit callback; the adapter never calls it. */
public interface IExitCallback {
}
