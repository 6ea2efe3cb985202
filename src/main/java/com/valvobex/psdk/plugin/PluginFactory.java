/*
 * Finds which plugin classes the package ships and builds them by type. loadPluginInfo fills
 * developer info and parses an XML asset that maps numeric plugin types to class names, and
 * initPlugin then instantiates the mapped class by reflection. Both maps live on one shared
 * instance, so loadPluginInfo must run before any lookup, or every type reports unsupported.
 */
package com.valvobex.psdk.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.util.Xml;

import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

@SuppressLint("UseSparseArrays")
public class PluginFactory {
    private static final String TAG = PluginFactory.class.getSimpleName();

    // 配置开发者信息
    public static final String DEV_INFO_PATH = "ssp_dev_info.properties";
    // 配置插件信息
    public static final String PLUGINS_PATH = "ssp_pack_plugins.xml";

    // 配置加密秘钥
    public static final String DES_PASSWORD = "YOUR_DES_PASSWORD";


    private static PluginFactory instance = null;

    /**
     * loadPluginInfo replaces this map, so a map taken from getDevInfo before loading still refers
     * to the old empty one; SDK_ID and SDK_VERSION are added only after the replacement.
     */
    private ArrayMap<String, String> devInfo;
    // <type, className>
    private SparseArray<String> supportedPlugins;

    private PluginFactory() {
        devInfo = new ArrayMap<>();
        supportedPlugins = new SparseArray<>();
    }

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public ArrayMap<String, String> getDevInfo() {
        return devInfo;
    }

    /**
     * 判断是否包含插件
     */
    public boolean isSupportedPlugin(int type) {
        // SparseArray.get returns null for an unregistered type and TextUtils.isEmpty treats null
        // as empty, so unknown types and empty class names both give false.
        if (supportedPlugins.size() > 0 && !TextUtils.isEmpty(supportedPlugins.get(type))) {
            return true;
        }
        return false;
    }

    /**
     * 按类型获取插件实例
     */
    public Object initPlugin(int type) {
        if (!isSupportedPlugin(type)) {
            SDKLogger.d(TAG, "The package is not support plugin type:" + type);
            return null;
        }
        try {
            // The class must be loadable and have an accessible no-argument constructor; any
            // reflection failure is printed and yields null, the same result as an unsupported
            // type.
            Class<?> instanceClass = Class.forName(supportedPlugins.get(type));
            SDKLogger.d(TAG, "The package is supported plugin type:" + supportedPlugins.get(type));
            return instanceClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadPluginInfo(Context context) {
        devInfo = SDKUtils.getDevInfo(context);
        SDKLogger.d(TAG, "devInfo: " + devInfo.toString());

        String xmlPlugins = SDKUtils.getAssetsFile(context, PLUGINS_PATH, true);
        // A null result means the asset is missing, and then no plugin type gets registered.
        if (xmlPlugins == null) {
            SDKLogger.d(TAG, "The package don't have " + PLUGINS_PATH);
            return;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlPlugins));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Attributes are read by position, not by name: the first becomes SDK_ID and
                    // the second SDK_VERSION, and tags with fewer than two attributes are skipped.
                    if ("plugins".equals(name) && parser.getAttributeCount() > 1) {
                        devInfo.put("SDK_ID", parser.getAttributeValue(0));
                        devInfo.put("SDK_VERSION", parser.getAttributeValue(1));
                    }
                    if ("plugin".equals(name) && parser.getAttributeCount() > 1) {
                        // The first attribute is the class name and the second is the type, so a
                        // second attribute of 2 registers the IPay type. A repeated type replaces
                        // the earlier class, and a non-numeric type throws, which ends the parse
                        // with only the earlier plugins kept.
                        supportedPlugins.put(Integer.parseInt(parser.getAttributeValue(1)), parser.getAttributeValue(0));
                    }
                }
                eventType = parser.next();
            }
            SDKLogger.d(TAG, "devInfo: " + devInfo.toString());
            SDKLogger.d(TAG, "plugins: " + supportedPlugins.toString());
        } catch (Exception e) {
            SDKLogger.e(TAG, PLUGINS_PATH + " parse exception: " + e.getLocalizedMessage());
        }
    }


}
