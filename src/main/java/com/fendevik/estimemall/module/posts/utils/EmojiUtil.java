/*
 * Keeps one table of emoji codes and their pictures, indexed in parallel. It turns text into a
 * spannable where each known code is drawn as its picture, and it builds the tappable grid that
 * sends picks to a listener. The code list and the picture list must keep the same length and
 * order.
 */
package com.fendevik.estimemall.module.posts.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.posts.bean.Emoji;
import com.fendevik.estimemall.module.posts.fragment.FaceFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set: each [name] code in a text is shown as its picture.
 */
public class EmojiUtil {
    /**
     * Index i here matches index i in IMAGES, so a code added to one needs its picture added to
     * the other.
     */
    private static final String[] CODES = {"[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[赞]", "[爱心]"};
    private static final int[] IMAGES = {R.mipmap.emoji_0, R.mipmap.emoji_1, R.mipmap.emoji_2, R.mipmap.emoji_3,
            R.mipmap.emoji_4, R.mipmap.emoji_5, R.mipmap.emoji_6, R.mipmap.emoji_7};
    /**
     * Matches a bracket, one or more non-bracket characters, then a bracket; in [[微笑] it matches
     * only [微笑].
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static List<Emoji> getEmojis() {
        List<Emoji> emojis = new ArrayList<>();
        for (int i = 0; i < CODES.length; i++) {
            Emoji emoji = new Emoji();
            emoji.setContent(CODES[i]);
            emoji.setImageUri(IMAGES[i]);
            emojis.add(emoji);
        }
        return emojis;
    }

    public static CharSequence handlerEmojiText(String text, Context context) throws IOException {
        // Null gives an empty string, so callers can pass missing text straight in.
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // 20 dp in pixels: at density 2 each picture is 40 by 40.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            // A bracketed word not in the table, such as [hello], matches the pattern but gets no
            // span and stays as text.
            for (int i = 0; i < CODES.length; i++) {
                if (CODES[i].equals(m.group())) {
                    Drawable d = context.getResources().getDrawable(IMAGES[i]);
                    d.setBounds(0, 0, size, size);
                    // The span covers the whole code, so the brackets and the name are drawn as
                    // one picture while the text itself stays unchanged.
                    spannable.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    public static void handlerEmojiText(TextView tv, String text, Context context) throws IOException {
        tv.setText(handlerEmojiText(text, context));
    }

    /** The emoji panel: a cell per emoji, then 删除. */
    public static GridView createPanel(Context context, final FaceFragment.OnEmojiClickListener listener) {
        final List<Emoji> emojis = getEmojis();
        GridView grid = new GridView(context);
        // Eight emojis plus the delete cell make nine cells: seven in the first row and two in the
        // second.
        grid.setNumColumns(7);
        grid.setBackgroundColor(0xfff0f0f0);
        grid.setAdapter(new ArrayAdapter<Emoji>(context, 0, emojis) {
            @Override
            public int getCount() {
                // One extra cell for 删除, always at index emojis.size().
                return emojis.size() + 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == emojis.size()) {
                    TextView delete = new TextView(getContext());
                    delete.setText("删除");
                    return delete;
                }
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(emojis.get(position).getImageUri());
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, taps are ignored.
                if (listener == null) {
                    return;
                }
                if (position == emojis.size()) {
                    listener.onEmojiDelete();
                } else {
                    listener.onEmojiClick(emojis.get(position));
                }
            }
        });
        return grid;
    }
}
