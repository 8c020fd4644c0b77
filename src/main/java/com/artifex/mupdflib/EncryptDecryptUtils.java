/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding through the BC provider, and keeps a single AES
 * key in preferences as a Base64 string. getInstance(context) must be called before getSecretKey
 * or saveSecretKey, because both use the static PrefUtils that it sets. On first use getSecretKey
 * creates and stores a 256-bit key, and on later calls it rebuilds the stored one, so encode and
 * decode can share the key across runs.
 */
package com.artifex.mupdflib;

import android.content.Context;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDecryptUtils {
    public static EncryptDecryptUtils instance;
    private static PrefUtils prefUtils;
    public static byte[] decode(SecretKey secretKey, byte[] input) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");

        // The IV is built the same way as in encode, so output from encode with the same key
        // decrypts back to the original input.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(input);
    }
    public static byte[] encode(SecretKey secretKey, byte[] input) throws Exception
    {

        byte[] tmpKey = secretKey.getEncoded();
        // The key bytes are rewrapped as an AES key spec before use, while decode uses the key
        // exactly as passed.
        SecretKeySpec key = new SecretKeySpec(tmpKey, 0, tmpKey.length, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, key,
                new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(input);
    }
    public static EncryptDecryptUtils getInstance(Context context){
        if (instance == null)
        {
            instance = new EncryptDecryptUtils();
        }
        // Assigned only on the first call, so contexts passed on later calls are ignored.
        if (prefUtils==null){
            prefUtils=PrefUtils.getInstance(context);
        }
        return instance;
    }
    public SecretKey getSecretKey(){
        String key=prefUtils.getSecretKey();
        SecretKey secretKey=null;
        // A null or empty stored string both count as no key, so a new key is generated and saved
        // before it is returned.
        if ((key==null)||(key.isEmpty())){
            // Generate new key
            int n = 256;
            SecureRandom secureRandom = new SecureRandom();
            KeyGenerator keyGen = null;
            try {
                keyGen = KeyGenerator.getInstance("AES");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            keyGen.init(n, secureRandom);
            SecretKey secretKey1 = keyGen.generateKey();
            saveSecretKey(secretKey1);
            secretKey=secretKey1;
        }else {
            //已存在Key，进行提取从string-->secretKey
            byte[] enKey = Base64.decode(key, Base64.NO_WRAP);
            secretKey = new SecretKeySpec(enKey, 0, enKey.length, "AES");
        }
        return secretKey;
    }
    public void saveSecretKey(SecretKey secretKey){
        byte[] byteKey = secretKey.getEncoded();
        String encodedKey = Base64.encodeToString(byteKey, Base64.NO_WRAP);
        prefUtils.saveSecretKey( encodedKey);
    }
}
