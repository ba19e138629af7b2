package io.syvotec.android;

import android.content.Context;

import androidx.annotation.NonNull;

import c1.e_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h_2;

import java.io.InputStream;

import m0.k_2;

public class MyAppGlideModule extends a1.a_2 {
  @Override
  public void a(@NonNull Context context, @NonNull d_2 builder) {
    // Day number used as signature, so cached images are refreshed once a day
    final long curTime = System.currentTimeMillis() / 86400000L;
    // Integer division truncates to whole days counted from the epoch in UTC. For example,
    // 129600000 ms (1.5 days) gives 1. The signature changes at UTC midnight, which invalidates
    // cached entries.
    e_2 requestOptions = new e_2()
            .e(k_2.a)
            .t(new f1.b_2(curTime));
    builder.l = new com.bumptech.glide.e_2(builder, requestOptions);
  }

  @Override
  public void b(@NonNull Context context, @NonNull c_2 glide, h_2 registry) {
    registry.c(g9.h_2.class, InputStream.class,
            new f2.a_2.a_3());
  }
}
