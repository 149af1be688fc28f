package com.bumptech.glide.manager;

// A lifecycle listener; b is called when its lifecycle starts
public interface j_2 {
    void b();
}
