/*
 * Reads a device advertising identifier by choosing a lookup from the uppercased
 * Build.MANUFACTURER and passing the result to an OAIDCatcher. Some manufacturers are served on
 * the calling thread, through a content provider or a reflective call. The rest bind a vendor
 * service on a new thread and read the identifier with a raw Binder transaction. Those binder
 * lookups share one static ServiceConnection and a one-slot queue: the connection callback puts
 * the binder in, and the worker takes it out, transacts, reports and unbinds. Unknown
 * manufacturers and failed binds report an empty string.
 */
package com.valvobex.utils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class OAIDHelper {

    /**
     * For manufacturers that bind a service, this is called on the worker thread started in
     * getIDFromNewThead, not on the caller's thread.
     */
    public interface OAIDCatcher {
        void catchOAID(String oaid);
    }

    /**
     * Manufacturers whose lookup binds a service. getOAID compares against the uppercased
     * manufacturer string exactly, so entries must stay uppercase to match.
     */
    private static final String[] manufacturers = {"HUAWEI", "OPPO", "REALME", "ONEPLUS", "SAMSUNG", "LENOVO", "MOTOROLA",
            "ASUS", "ZTE", "FERRMEOS", "SSUI"};

    /**
     * For the array's manufacturers this returns at once and the callback comes later from another
     * thread. For the other recognized manufacturers, the callback runs before this method
     * returns. An unrecognized manufacturer gets "" immediately.
     */
    public static void getOAID(Context context, OAIDCatcher catcher) {
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        Log.d("DevicesIDsHelper", "manufacturer = " + manufacturer);
        if (Arrays.asList(manufacturers).contains(manufacturer)) {
            getIDFromNewThead(context, manufacturer, catcher);
        } else if ("MEIZU".equals(manufacturer)) {
            String oaid = getOAIDFromMeizu(context);
            catcher.catchOAID(oaid);
        } else if ("NUBIA".equals(manufacturer)) {
            String oaid = getOAIDFromNubia(context);
            catcher.catchOAID(oaid);
        } else if ("VIVO".equals(manufacturer)) {
            String oaid = getOAIDFromVivo(context);
            catcher.catchOAID(oaid);
        } else if ("XIAOMI".equals(manufacturer) || "BLACKSHARK".equals(manufacturer)) {
            String oaid = getOAIDFromMI(context);
            catcher.catchOAID(oaid);
        } else {
            catcher.catchOAID("");
        }
    }

    /**
     * Each call starts its own thread, and the synchronized block makes later requests wait until
     * the current lookup has reported and unbound. The work must stay off the calling thread
     * because take() inside the lookups blocks until onServiceConnected delivers the binder.
     */
    private static void getIDFromNewThead(final Context context, final String manufacturer, final OAIDCatcher catcher) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One lookup at a time, since they share the connection and the queue.
                synchronized (linkedBlockingQueue) {
                    if ("HUAWEI".equals(manufacturer)) {
                        getOAIDFromHW(context, catcher);
                    } else if (("OPPO".equals(manufacturer) || "REALME".equals(manufacturer) || "ONEPLUS".equals(manufacturer))) {
                        getOAIDFromOppo(context, catcher);
                    } else if ("SAMSUNG".equals(manufacturer)) {
                        getOAIDFromSumsung(context, catcher);
                    } else if ("LENOVO".equals(manufacturer) || "MOTOROLA".equals(manufacturer)) {
                        getOAIDFromLenovo(context, catcher);
                    } else if ("ASUS".equals(manufacturer)) {
                        getOAIDFromASUS(context, catcher);
                    } else if ("ZTE".equals(manufacturer) || "FERRMEOS".equals(manufacturer) || isFreeMeOS() || "SSUI".equals(manufacturer) || isSSUIOS()) {
                        getOAIDFromZTE(context, catcher);
                    }
                }
            }
        }).start();
    }

    /**
     * SystemProperties is reached through reflection because it is hidden from apps. The "unknown"
     * default covers an unset property, and a reflection failure leaves osName empty, so both
     * return false. Only a case-insensitive "FREEMEOS" returns true.
     */
    private static boolean isFreeMeOS() {
        String osName = "";
        try {
            @SuppressLint("PrivateApi")
            Class clz = Class.forName("android.os.SystemProperties");
            Method g = clz.getMethod("get", String.class, String.class);
            osName = (String) (g.invoke(clz, "ro.build.freeme.label", "unknown"));
        } catch (Exception e) {

        }
        return !TextUtils.isEmpty(osName) && osName.equalsIgnoreCase("FREEMEOS");
    }

    /**
     * Uses the same reflective read on another property, but here any value other than the
     * "unknown" default counts as a match. A failure still leaves the string empty and returns
     * false.
     */
    private static boolean isSSUIOS() {
        String osName = "";
        try {
            @SuppressLint("PrivateApi")
            Class clz = Class.forName("android.os.SystemProperties");
            Method g = clz.getMethod("get", String.class, String.class);
            osName = (String) (g.invoke(clz, "ro.ssui.product", "unknown"));
        } catch (Exception e) {

        }
        return !TextUtils.isEmpty(osName) && !osName.equalsIgnoreCase("unknown");
    }

    /**
     * Capacity 1 hands exactly one binder from the main-thread connection callback to the waiting
     * worker. All lookups share this queue and the connection, so getIDFromNewThead runs them one
     * at a time.
     */
    private static LinkedBlockingQueue<IBinder> linkedBlockingQueue = new LinkedBlockingQueue<>(1);
    /**
     * Shared by every binder lookup. put() blocks while the queue already holds a binder, and an
     * interrupt drops the binder silently. Disconnects are ignored because each lookup unbinds
     * itself after its one transaction.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                linkedBlockingQueue.put(service);
            } catch (InterruptedException e) {

            }
        }

        public void onServiceDisconnected(ComponentName className) {

        }
    };

    /**
     * Binds, waits on the queue for the binder, then sends transaction 1 carrying only the
     * interface token. If bindService returns false, "" is reported without waiting. Once bound,
     * the finally block recycles both parcels, reports whatever was read ("" if any step threw)
     * and unbinds, so the shared connection is free for the next lookup.
     */
    private static void getOAIDFromHW(Context context, OAIDCatcher catcher) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            String oaid = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                IBinder targetService = linkedBlockingQueue.take();
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                targetService.transact(1, data, reply, 0);
                // Throws if the service wrote an exception into the reply. That skips readString
                // and leaves oaid as "".
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
                catcher.catchOAID(oaid);
                context.unbindService(serviceConnection);
            }
        } else {
            catcher.catchOAID("");
        }
    }

    /**
     * Loads a class by name, creates it with its no-argument constructor, and calls
     * getOAID(Context) on the instance. A missing class or method, or any invocation error, yields
     * "".
     */
    private static String getOAIDFromMI(Context context) {
        String oaid = "";
        try {
            @SuppressLint("PrivateApi")
            Class clz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object instance = clz.newInstance();
            Method getOAID = clz.getMethod("getOAID", Context.class);
            oaid = (String) getOAID.invoke(instance, context);
        } catch (Exception e) {

        }
        return oaid;
    }

    /**
     * After the interface token, the parcel carries the caller's package name, its
     * signing-certificate fingerprint and the string "OUID". Parcel values are read back in the
     * order written, so this order must not change.
     */
    private static void getOAIDFromOppo(Context context, OAIDCatcher catcher) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        if (context.bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE)) {
            String oaid = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signs = packageInfo.signatures;
                // Only the first signature of the caller's own package is hashed.
                Signature sign = signs[0];
                // SHA1 fingerprint of the signing certificate, as lowercase hex
                MessageDigest msgDigest = MessageDigest.getInstance("SHA1");
                byte[] rawCert = msgDigest.digest(sign.toByteArray());
                StringBuilder builder = new StringBuilder();
                for (byte value : rawCert) {
                    // OR-ing with 0x100 forces three hex digits, and the leading 1 is then
                    // dropped. For example, byte 0x0A gives 0x10A, "10a", then "0a". Byte -1 gives
                    // 0x1FF, "1ff", then "ff". Each byte yields exactly two digits, so the 20-byte
                    // SHA1 digest becomes 40 characters.
                    String hexString = Integer.toHexString(value & 0xFF | 0x100).substring(1, 3);
                    builder.append(hexString);
                }
                IBinder iBinder = linkedBlockingQueue.take();
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(context.getPackageName());
                data.writeString(builder.toString());
                data.writeString("OUID");
                iBinder.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
                catcher.catchOAID(oaid);
                context.unbindService(serviceConnection);
            }
        } else {
            catcher.catchOAID("");
        }
    }

    /**
     * Reads the "value" column of the first row from a fixed provider URI. A null cursor or no
     * rows gives "". There is no try block here, so an exception from the query reaches the caller
     * of getOAID.
     */
    private static String getOAIDFromVivo(Context conetxt) {
        String oaid = "";
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        final ContentResolver cr = conetxt.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int nameColumnIndex = cursor.getColumnIndex("value");
                oaid = cursor.getString(nameColumnIndex);
            }
            cursor.close();
        }
        return oaid;
    }

    private static String getOAIDFromMeizu(Context context) {
        String oaid = "";
        final Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        // The key "oaid" is passed as the only selection argument with a null selection, and the
        // first row's "value" column holds the result.
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int valueIndex = cursor.getColumnIndex("value");
                oaid = cursor.getString(valueIndex);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return oaid;
    }

    /**
     * Follows the same bind, take, transaction 1 and report sequence as getOAIDFromHW, against a
     * service named by package and class.
     */
    private static void getOAIDFromSumsung(Context context, OAIDCatcher catcher) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            String oaid = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                IBinder targetService = linkedBlockingQueue.take();
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                targetService.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
                catcher.catchOAID(oaid);
                context.unbindService(serviceConnection);
            }
        } else {
            catcher.catchOAID("");
        }
    }

    /**
     * Uses the same sequence with transaction code 1 and a different service class and interface
     * token.
     */
    private static void getOAIDFromLenovo(Context context, OAIDCatcher catcher) {
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice",
                "com.zui.deviceidservice.DeviceidService");
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            String oaid = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                IBinder iBinder = linkedBlockingQueue.take();
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                iBinder.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
                catcher.catchOAID(oaid);
                context.unbindService(serviceConnection);
            }
        } else {
            catcher.catchOAID("");
        }
    }

    /**
     * Calls the provider method "getOAID" through an acquired client. The bundle's "id" is kept
     * only when "code" is 0, and a missing code defaults to -1, which is ignored. Any exception,
     * including a null client or bundle, is caught and yields "".
     */
    private static String getOAIDFromNubia(Context context) {
        String oaid = "";
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            ContentProviderClient providerClient = resolver.acquireContentProviderClient(uri);
            Bundle bundle = providerClient.call("getOAID", null, null);
            // ContentProviderClient.close() is only available from API 24, so older releases use
            // release() instead.
            if (Build.VERSION.SDK_INT >= 24)
                providerClient.close();
            else
                providerClient.release();
            int resultCode = bundle.getInt("code", -1);
            if (resultCode == 0) {
                oaid = bundle.getString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }

    /**
     * Uses the same bind-and-transact sequence, but sets both an action and a component on the
     * intent and sends transaction code 3 instead of 1.
     */
    private static void getOAIDFromASUS(Context context, OAIDCatcher catcher) {
        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        ComponentName componentName = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
        intent.setComponent(componentName);
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            String oaid = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                IBinder iBinder = linkedBlockingQueue.take();
                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                iBinder.transact(3, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
                catcher.catchOAID(oaid);
                context.unbindService(serviceConnection);
            }
        } else {
            catcher.catchOAID("");
        }
    }

    /**
     * Names the service by class and action and passes the caller's package name as an intent
     * extra. Like the lookup above, it sends transaction code 3.
     */
    private static void getOAIDFromZTE(Context context, OAIDCatcher catcher) {
        Intent intent = new Intent();
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.setAction("com.bun.msa.action.bindto.service");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            String oaid = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                IBinder iBinder = linkedBlockingQueue.take();
                data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                iBinder.transact(3, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
                catcher.catchOAID(oaid);
                context.unbindService(serviceConnection);
            }
        } else {
            catcher.catchOAID("");
        }
    }
}
