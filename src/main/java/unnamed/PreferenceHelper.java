/*
 * Multi-purpose helper whose instances implement many small callback interfaces. It builds a
 * default cached settings policy, hex-decodes and masks a string, and verifies a signature against
 * a Base64 public key. It also copies byte ranges, supplies preference summaries, trims huge stack
 * traces, formats values, keeps a CardView's rounded background and padding in sync, and reads
 * Cast dialog timeouts from a Bundle. The kind field changes behaviour only in getSummary.
 * updateCardRadius finishes by calling updateCardPadding, so insets follow radius changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.cardview.widget.CardView;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.google.android.gms.tasks.Task;

public class PreferenceHelper implements ResultCallback, ByteSlicer, SettingsParser, Reporter, SummaryProvider, StackTraceTrimmer, ContinuationCallback, LabelFormatter, EventListener, javax.inject.Provider<Object> {
    public static final PreferenceHelper KIND_ZERO = new PreferenceHelper(0);
    public static final PreferenceHelper KIND_ONE = new PreferenceHelper(1);
    public static final PreferenceHelper KIND_TWO = new PreferenceHelper(2);
    public static final PreferenceHelper KIND_THREE = new PreferenceHelper(3);
    public static final PreferenceHelper KIND_FOUR = new PreferenceHelper(4);
    public static final PreferenceHelper KIND_FIVE = new PreferenceHelper(5);
    public static PreferenceHelper defaultInstance;
    public static PreferenceHelper fallbackInstance;
    public final int kind;

    public PreferenceHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores its argument and builds a policy that expires one hour from now (60*60*1000 ms),
     * with a FixedSizeBuffer of 8 and flags true, false, false.
     */
    public static RemoteConfig createCachePolicy(SettingsContext settingsContext) {
        FixedSizeBuffer sessionConfig = new FixedSizeBuffer(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        long expires = System.currentTimeMillis() + 60 * 60 * 1000;
        return new RemoteConfig(expires, sessionConfig, featureFlags, 10.0, 1.2, 60);
    }

    /**
     * Decodes hex two digits per byte, high nibble first, reads the bytes as UTF-8, then XORs each
     * char with a mask entry cycling by index modulo 6. Any failure is reported and yields null.
     */
    public static String decodeHexString() {
        try {
            String hex = "";
            int hexLen = hex.length();
            // An odd digit count cannot form whole bytes, so it is rejected before allocation.
            if ((hexLen & 1) != 0) {
                throw new IllegalArgumentException("Odd number of characters.");
            }

            byte[] bytes = new byte[hexLen >> 1];
            for (int i = 0, j = 0; j < hexLen; i++) {
                int f = hexDigitValue(hex.charAt(j), j) << 4;
                j++;
                f = f | hexDigitValue(hex.charAt(j), j);
                j++;
                bytes[i] = (byte) (f & 0xFF);
            }
            String decodedString = new String(bytes, StandardCharsets.UTF_8);

            // XOR the decoded text with the mask.
            char[] mask = {};
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < decodedString.length(); i++) {
                result.append((char) (decodedString.charAt(i) ^ mask[i % 6]));
            }
            return result.toString();
        } catch (Throwable e) {
            Logger2.reportException(e);
            return null;
        }
    }

    /**
     * Character.digit accepts both upper and lower case. The index is used only in the error
     * message.
     */
    public static int hexDigitValue(char c, int i) {
        int d = Character.digit(c, 16);
        if (d == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + c + " at index " + i);
        }
        return d;
    }

    /**
     * str is the Base64 X.509-encoded public key. Missing inputs, an undecodable signature, an
     * unusable key or a failed check give false. A malformed key spec throws IOException, and an
     * unavailable algorithm throws RuntimeException.
     */
    public static boolean verifySignature(String str, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(str) || TextUtils.isEmpty(signature)) {
            Logger2.logWarning("Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key;
        try {
            // This decode sits outside the IllegalArgumentException handler, so bad Base64 in str
            // propagates to the caller.
            byte[] decodedKey = Base64.decode(str, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Logger2.logWarning("Invalid key specification: ", e);
            throw new IOException("Invalid key specification: ", e);
        }

        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger2.logWarning("Base64 decoding failed.", e);
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance("");
            signatureAlgorithm.initVerify(key);
            // getBytes uses the default charset, so signedData is checked in that encoding.
            signatureAlgorithm.update(signedData.getBytes());

            if (!signatureAlgorithm.verify(signatureBytes)) {
                Logger2.logWarning("Signature verification failed.");
                return false;
            }

            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Logger2.logWarning("Invalid key specification.", e);
            return false;
        } catch (SignatureException e) {
            Logger2.logWarning("Signature exception.", e);
            return false;
        }
    }

    /**
     * The third argument is a length, not an end index: copyRange(a, 2, 3) returns a[2..4],
     * zero-padded if that runs past the end.
     */
    @Override
    public byte[] copyRange(byte[] original, int i, int i1) {
        return Arrays.copyOfRange(original, i, i1 + i);
    }

    /**
     * The JSON is ignored, and every call yields a fresh one-hour default policy.
     */
    @Override
    public RemoteConfig parseCachePolicy(SettingsContext settingsContext, JSONObject json) {
        return createCachePolicy(settingsContext);
    }

    /**
     * Kind 15 treats the preference as an EditTextPreference and shows its text. Every other kind
     * treats it as a ListPreference and shows the entry for its current value. Both fall back to
     * not_set, and a preference of the other type throws ClassCastException.
     */
    @Override
    public CharSequence getSummary(Preference preference) {
        switch (this.kind) {
            case 15: {
                final EditTextPreference editTextPreference = (EditTextPreference) preference;

                if (TextUtils.isEmpty(editTextPreference.getText())) {
                    return editTextPreference.getContext().getString(PreferenceStrings.not_set);
                }

                return editTextPreference.getText();
            }
            default: {
                final ListPreference listPreference = (ListPreference) preference;

                final CharSequence[] entries = listPreference.getEntries();
                final int index = listPreference.findIndexOfValue(listPreference.getValue());
                // findIndexOfValue returns -1 for an unset or unknown value, so the index is
                // checked before indexing entries.
                final CharSequence ent = index >= 0 && entries != null ? entries[index] : null;

                if (TextUtils.isEmpty(ent)) {
                    return listPreference.getContext().getString(PreferenceStrings.not_set);
                } else {
                    final int index2 = listPreference.findIndexOfValue(listPreference.getValue());
                    return index2 >= 0 && entries != null ? entries[index2] : null;
                }
            }
        }
    }

    /**
     * Returns 1.0 whatever the input.
     */
    public float scaleFactor(float value) {
        return 1.0f;
    }

    /**
     * Traces of up to 1024 frames come back unchanged. Longer ones keep the first and last 512
     * frames; e.g. 3000 frames keep indices 0 to 511 and 2488 to 2999.
     */
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] fullTrace) {
        int fullLength = fullTrace.length;
        if (fullLength <= 1024) {
            return fullTrace;
        }
        StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(fullTrace, 0, trimmed, 0, 512);
        System.arraycopy(fullTrace, fullLength - 512, trimmed, 512, 512);

        return trimmed;
    }

    /**
     * Yields null whatever the task holds.
     */
    @Override
    public Object getValue(Task task) {
        return null;
    }

    /**
     * Each call creates a new single-thread executor, so every returned wrapper owns its own
     * thread.
     */
    @Override
    public Object get() {
        return new ExecutorWrapper(0, Executors.newSingleThreadExecutor());
    }

    /**
     * (i - 100) / 100 maps 150 to 0.5 and 100 to 0.0, formatted in the default locale.
     */
    @Override
    public String formatValue(int i) {
        return String.format(Locale.getDefault(), "", (i - 100.0f) / 100.0f);
    }

    /**
     * holder.primary must be a RoundedCardDrawable and holder.secondary a CardView. The drawable
     * is rebounded and redrawn only when the radius or either CardView flag changed, but padding
     * is recomputed on every call.
     */
    public void updateCardRadius(ResourceHolder holder, float radius) {
        RoundedCardDrawable background = (RoundedCardDrawable) holder.primary;
        CardView cardView = (CardView) holder.secondary;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();

        if (radius != background.radius || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.radius = radius;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }

        this.updateCardPadding(holder);
    }

    /**
     * Without compat padding the card gets zero padding. Otherwise the insets come from the
     * drawable's radius and padding and are applied equally to opposite sides.
     */
    public void updateCardPadding(ResourceHolder holder) {
        CardView cardView = (CardView) holder.secondary;
        CardView cardView1 = (CardView) holder.secondary;

        if (!cardView.getUseCompatPadding()) {
            holder.setCardPadding(0, 0, 0, 0);
            return;
        }

        Drawable backgroundDrawable = (Drawable) holder.primary;
        float radius = ((RoundedCardDrawable) backgroundDrawable).radius;
        float padding = ((RoundedCardDrawable) backgroundDrawable).padding;
        // Math.ceil rounds fractional insets up to whole pixels, e.g. 3.2 becomes 4.
        int horizontalOffset = (int) Math.ceil(CardInsets.horizontalInset(radius, padding, cardView1.getPreventCornerOverlap()));
        int verticalOffset = (int) Math.ceil(CardInsets.verticalInset(radius, padding, cardView1.getPreventCornerOverlap()));

        holder.setCardPadding(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset);
    }

    /**
     * obj must be a non-null Bundle. Only the zero-device timeout is kept, defaulting to 6000 ms
     * when absent, and the other two reads are discarded.
     */
    @Override
    public void onResult(Object obj) {
        final Bundle result = (Bundle) obj;

        result.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_UPDATE_DEVICES_DELAY_MS", 300);
        result.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_DISCOVERY_TIMEOUT_MS", 10000);
        CollectorUtils.zeroDeviceTimeoutMs = result.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_ZERO_DEVICE_TIMEOUT_MS", 6000);
    }
}
