package com.ali.security;

import java.util.concurrent.atomic.AtomicBoolean;

public class MinosSecurityLoad_3d1fd168c6d5326c0d635f42001a6863 {
    /**
     * Shared across all library names; true only while one SLoad call is loading.
     */
    private static AtomicBoolean isLoadLibrary = new AtomicBoolean(false);

    // Waits while another thread is loading a library, then loads this one
    public static synchronized void SLoad(String libname){
        if(isLoadLibrary.compareAndSet(false,true)) {
            try {
                System.loadLibrary(libname);
            } finally {
                isLoadLibrary.set(false);
            }
        }
    }
}
