/*
 * RSA helpers that encrypt with a public key built lazily from the embedded X.509 bytes and
 * decrypt with a caller-supplied private key. The doWith methods wrap encryption and decryption in
 * callbacks, logging any failure instead of throwing, so on failure the listener is not called.
 * The Base64 pair splits input into 100-byte chunks, encrypts each, and joins the Base64 texts
 * with "_"; the decrypt side reverses this. Key pairs can be generated, and private keys exported
 * as PKCS#8 bytes and rebuilt from them.
 */
package code.utils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public final class Crypt {
    private final static String TAG = "Crypt";
    /**
     * Guards the one-time construction of publicKey in getPublicKeyInstance.
     */
    private static final Object lockObject = new Object();
    private static PublicKey publicKey = null;
    // X.509 (DER) encoded RSA public key
    private static byte[] publicKeyArray = {
            /* PUBLIC_KEY_BYTES */
    };

    /**
     * Generates a fresh 2048-bit RSA pair; its private key is what decrypt and the doWithDecrypt
     * methods take.
     */
    public static KeyPair createNewKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
        keyGen.initialize(2048);
        return keyGen.genKeyPair();
    }

    public static byte[] decrypt(PrivateKey privateKey, byte[] encrypted) throws Exception {
        // Uses the same "RSA" transformation string as encrypt, so both sides get the provider's
        // same default mode and padding.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] plainBytes = cipher.doFinal(encrypted);
        return plainBytes;
    }

    public static void doWithDecrypt(
            PrivateKey privateKey,
            byte[] encrypted,
            CryptInterface listener
    ) {
        try {
            listener.todo(decrypt(privateKey, encrypted));
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! doWithCrypt()", ex);
        }
    }

    public static void doWithDecryptWithBase64(
            PrivateKey privateKey,
            String encrypted,
            CryptWithBase64Interface listener
    ) {
        try {
            StringBuilder decryptedText = new StringBuilder();
            // Each "_"-separated piece is one Base64-encoded RSA block; each is decrypted on its
            // own, turned into text with the platform default charset and appended in order. The
            // separator cannot clash with the encoded text, since standard Base64 never produces
            // "_".
            String[] encryptedStringArray = encrypted.split("_");
            for (String encryptedString : encryptedStringArray) {
                decryptedText.append(
                        new String(decrypt(privateKey, android.util.Base64.decode(encryptedString, android.util.Base64.DEFAULT)))
                );
            }
            listener.todo(decryptedText.toString());
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! doWithDecryptWithBase64()", ex);
        }
    }

    public static void doWithEncrypt(
            byte[] encrypted,
            CryptInterface listener
    ) {
        try {
            listener.todo(encrypt(encrypted));
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! doWithCrypt()", ex);
        }
    }

    public static void doWithEncryptWithBase64(
            byte[] encrypted,
            CryptWithBase64Interface listener
    ) {
        try {
            StringBuilder stringBuilder = new StringBuilder();

            // encrypt in 100-byte chunks, joined with "_"
            int countIteration = (int) Math.ceil((float) encrypted.length / (float) 100);
            for (int i = 0; i < countIteration; i++) {
                stringBuilder.append(
                        android.util.Base64.encodeToString(
                                encrypt(Arrays.copyOfRange(
                                        encrypted,
                                        i * 100,
                                        (i + 1) * 100 >= encrypted.length ? encrypted.length : (i + 1) * 100))
                                , android.util.Base64.NO_WRAP
                        )
                );
                stringBuilder.append("_");
            }
            // Drops the trailing "_" added after the last chunk; for empty input no chunk is made
            // and the listener receives "".
            if (!stringBuilder.toString().isEmpty()) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            listener.todo(stringBuilder.toString());
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! doWithEncryptWithBase64()", ex);
        }
    }

    /**
     * Encrypts with the embedded public key.
     */
    public static byte[] encrypt(byte[] text) throws Exception {
        return encrypt(getPublicKeyInstance(), text);
    }

    /**
     * Returns the key's encoded bytes for storage; getPrivateKeyByPKCS8EncodedKeySpecByteArray
     * rebuilds the key from them.
     */
    public static byte[] getByteArrayPrivateKeyForSave(PrivateKey privateKey) {
        byte[] encodedPrivateKey = privateKey.getEncoded();
        PKCS8EncodedKeySpec encodedKeySpec = new PKCS8EncodedKeySpec(encodedPrivateKey);
        return encodedKeySpec.getEncoded();
    }

    public static byte[] getByteArrayPublicKeyForSave(PublicKey publicKey) {
        byte[] encodedPublicKey = publicKey.getEncoded();
        X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(encodedPublicKey);
        return encodedKeySpec.getEncoded();
    }

    public static PrivateKey getPrivateKeyByPKCS8EncodedKeySpecByteArray(byte[] privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
    }

    /**
     * Double-checked lazy creation: the first caller parses publicKeyArray under the lock, and
     * later calls return the stored key without locking.
     */
    private static PublicKey getPublicKeyInstance() throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (publicKey == null) {
            synchronized (lockObject) {
                if (publicKey == null) {
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyArray));
                }
            }
        }
        return publicKey;
    }

    public static byte[] encrypt(PublicKey publicKey, byte[] text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(text);
    }

    /**
     * Callback receiving the joined or decrypted text; the doWith methods call it only on success.
     */
    public interface CryptWithBase64Interface {
        void todo(String bytes);
    }

    public interface CryptInterface {
        void todo(byte[] bytes);
    }

}
