/*
 * Turns a resource type name and a resource name into an ID in the app's own package, so resources
 * can be reached by string instead of generated constants. The string and color accessors build on
 * that lookup.
 */
package com.valvobex.utils;

import android.content.Context;

public class ResourceHelper {
    /**
     * getIdentifier returns 0 when nothing matches. A className that is not one of the listed
     * types also leaves id at 0. The type names all differ, so at most one branch sets id.
     */
    public static int getIdByName(Context context, String className, String name) {
        int id = 0 ;

        if("layout".equals( className ))
            id = context.getResources().getIdentifier(name, "layout", context.getPackageName());

        if("drawable".equals(className)){
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            // A drawable name that is not found is retried as a mipmap, so icons stored under
            // either type resolve by the same name.
            if( id <= 0 )
                id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }

        if("id".equals( className ))
            id = context.getResources().getIdentifier(name, "id", context.getPackageName());

       if("style".equals(className))
           id = context.getResources().getIdentifier(name, "style", context.getPackageName());

       if("attr".equals(className))
           id = context.getResources().getIdentifier(name, "attr", context.getPackageName());

       if("styleable".equals(className))
           id = context.getResources().getIdentifier(name, "styleable", context.getPackageName());

        if("string".equals(className))
            id = context.getResources().getIdentifier(name, "string", context.getPackageName());

        if("color".equals(className))
            id = context.getResources().getIdentifier(name, "color", context.getPackageName());

        if("dimen".equals(className))
            id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());

        if("raw".equals(className))
            id = context.getResources().getIdentifier(name, "raw", context.getPackageName());

        return id;
    }

    public static  String getStringById(Context context, String name){
        // If the name resolves to 0, getString throws Resources.NotFoundException rather than
        // returning a default. getColorById behaves the same way.
        return context.getString(getIdByName(context, "string", name));
    }

    public static int getColorById(Context context, String name){
        return context.getResources().getColor(getIdByName(context,"color", name));
    }
}
