package com.bumptech.glide.manager;

// A lifecycle that listeners are added to and removed from
public interface i_2 {
    void e(j_2 listener);

    void g(j_2 listener);
}
