/*
 * Empty subclass; screens extending it inherit ConnectedBaseActivity's behaviour unchanged.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

public class ConnectActionBaseActivity extends ConnectedBaseActivity {

}
