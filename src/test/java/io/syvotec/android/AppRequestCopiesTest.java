package io.syvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRequestCopiesTest {
  @Test
  public void builderAndOptionsSetWhatGlideReads() {
    Context context = RuntimeEnvironment.getApplication();
    AppRequestBuilder<Drawable> request =
        new AppRequestBuilder<>(Glide.get(context), Glide.with(context), Drawable.class, context);
    AppRequestOptions options = new AppRequestOptions();
    options.override(40, 30).skipMemoryCache(true);

    BaseRequestOptions<?> seen = request.transitionOptions(DiskCacheStrategy.NONE)
        .placeholder(R.drawable.ic_launcher).apply(options).format(DecodeFormat.PREFER_RGB_565);

    assertSame(request, seen);
    assertEquals(DiskCacheStrategy.NONE, seen.getDiskCacheStrategy());
    assertEquals(R.drawable.ic_launcher, seen.getPlaceholderId());
    assertEquals(40, seen.getOverrideWidth());
    assertEquals(30, seen.getOverrideHeight());
    assertFalse(seen.isMemoryCacheable());
    assertEquals(DecodeFormat.PREFER_RGB_565, seen.getOptions().get(GifOptions.DECODE_FORMAT));
    assertTrue(options.lock().isLocked());
  }
}
