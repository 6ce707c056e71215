package app.dictation;

import androidx.emoji2.text.m_2;
import java.util.Set;

/**
 * Fixed lookup sets shared app-wide; the fields are static final and never reassigned.
 */
public abstract class MediaConstants {
    public static final Set telegramPackages = m_2.y1(new String[]{"org.telegram.messenger", "org.telegram.messenger.web"});
    public static final Set statusCodes = m_2.y1(new Integer[]{0, 1, 5, 6});
    public static final Set imageMimeTypes = m_2.y1(new String[]{"image/gif", "image/*", "image/jpg", "image/png", "image/webp"});

}
