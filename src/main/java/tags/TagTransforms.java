/*
 * DEFAULT labels each item with the text its own toString() returns.
 */
package tags;

import com.greenfrvr.hashtagview.HashtagView;

/**
 * How a topic is labelled in the hashtag view.
 */
public class TagTransforms {
    public static final HashtagView.DataTransform<Object> DEFAULT = item -> item.toString();
}
