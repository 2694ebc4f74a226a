package com.miretec.ils.data.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * Receiver for Device Administration events. It extends {@link DeviceAdminReceiver}, which handles the
 * interaction between the Device Administration feature and the app, and overrides none of its callbacks.
 */
public final class DeviceAdmin extends DeviceAdminReceiver { }
