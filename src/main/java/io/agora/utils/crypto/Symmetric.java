package io.agora.utils.crypto;

import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @brief This class is the wrapper of Java Encryptor and Decrypt implementation
 */
public class Symmetric {

    /** Decrypt the 'input' byte buffer with given initial vector and append
     * authentication data, output to 'output' byte buffer.
     * @param input - the native byte block need to be decrypted
     * @param aad - the additional authentication data
     * @param output
     * @param iv - initial vector
     * @param authTagLen - the length of authentication tag
     * @return The total lenght of output
     */
    public int Decrypt(ByteBuffer input, ByteBuffer iv, ByteBuffer aad,
                       ByteBuffer output, int authTagLen)
    {
        // For GCM the plaintext is the input minus the tag. For example, 48 input bytes with a
        // 16-byte tag need output capacity 32, otherwise this returns 0.
        if (isGcm && output.capacity() < (input.remaining() - authTagLen))
            return 0;

        /**
         * @brief Use an intermediate buffer with 256 extra bytes to hold the decrypted data
         */
        ByteBuffer tmp = ByteBuffer.allocate(output.remaining() + 256);
        byte[] ivData = null;
        // This reads the IV buffer. A null or empty one leaves ivData null, and doCommonJob then
        // returns 0 whenever an IV is required.
        if (iv != null && iv.hasRemaining()) {
            ivData = new byte[iv.remaining()];
            iv.get(ivData);
        }

        // The algo string must end where the padding name goes, e.g. "AES/GCM/" + "NoPadding"
        // gives "AES/GCM/NoPadding".
        String transformation = cipher + (padding ? "PKCS5Padding" : "NoPadding");
        int ret = doCommonJob(transformation, input, ivData, aad, tmp, authTagLen, Cipher.DECRYPT_MODE);
        if (ret != 0) {
            byte[] data;
            // At most output.remaining() bytes are copied, and the copied count is returned: 40
            // decrypted bytes with 32 free copies 32 and returns 32.
            int dataLen = output.remaining();
            if (dataLen > ret) {
                dataLen = ret;
            }
            ((Buffer) tmp).rewind();
            data = new byte[dataLen];
            tmp.get(data, 0, dataLen);
            output.put(data, 0, dataLen);
            ret = dataLen;
        }
        return ret;
    }


    /** Given an initial vector, use the key to encrypt the 'input' byte buffer
     * to 'output' byte buffer with additional authentication data.
     * @param input
     * @param aad - the additional authentication data
     * @param output
     * @param iv - initial vector
     * @param authTagLen - the length of authentication tag
     * @return The total lenght of output
     */
    public int Encrypt(ByteBuffer input, ByteBuffer iv, ByteBuffer aad, ByteBuffer output, int authTagLen) {
        boolean t = isGcm;
        int len = input.remaining();

        // GCM appends the tag, so 32 input bytes with a 16-byte tag need capacity 48.
        if (isGcm && output.capacity() < input.remaining() + authTagLen)
            return 0;
        if (output.capacity() < input.remaining())
            return 0;

        String transformation = cipher + (padding ? "PKCS5Padding" : "NoPadding");
        byte[] ivData = null;
        if (iv != null && iv.hasRemaining()){
            ivData = new byte[iv.remaining()];
            iv.get(ivData);
        }
        return doCommonJob(transformation, input, ivData, aad, output, authTagLen, Cipher.ENCRYPT_MODE);
    }


    /** Set the cipher parameters
     *
     * @param algo - transformation prefix, to which the padding name is appended
     * @param keySize - the block size
     * @param useIv - whether PKCS5 padding is applied
     * @return true: Ok, false, failed
     */
    public boolean SetCipher(String algo, long keySize, boolean useIv) {
        cipher = algo;
        // Every mode except ECB needs an IV. SetCipher must run before the other methods, because
        // isGcm and isIvRequired stay null until then.
        isIvRequired = !(algo.contains("ECB"));
        isGcm = algo.contains("GCM");
        blockSize = keySize;
        padding = useIv;
        return true;
    }


    /** Set the encryption key
     * @param keyStream - The encryption key
     * @return  true: Ok, false, failed
     */
    public boolean SetKey(ByteBuffer keyStream) {
        // The key's algorithm name is the whole cipher string set by SetCipher.
        if (TextUtils.isEmpty(cipher)) {
            return false;
        }
        byte[] keyData = new byte[keyStream.remaining()];
        keyStream.get(keyData);
            try {
                key = new SecretKeySpec(keyData, cipher);
                return true;
            } catch (Exception e) {
                return false;
            }
    }



    ////////////////////////
    //private members
    ////////////////////////

    private SecretKeySpec key;
    private long blockSize;
    private boolean padding;
    private Boolean isIvRequired;
    private Boolean isGcm;
    private String cipher;

    final static int defaultGcmAuthTagLen = 16;

    /** Helper function
     *
     * @param transformation
     * @param input
     * @param iv
     * @param aad
     * @param output
     * @param authTagLen
     * @param mode
     * @return the number of bytes stored in output, or 0 on failure
     */
    public int doCommonJob(String transformation, ByteBuffer input, byte[] iv, ByteBuffer aad, ByteBuffer output, int authTagLen, int mode) {
        try
        {
            Cipher job_cipher = Cipher.getInstance(transformation);
            if (job_cipher == null) {
                return 0;
            }

            if (isIvRequired)
            {
                if (iv == null)
                    return 0;

                boolean bGcm = false;
                if (isGcm) {
                    // authTagLen is in bytes and the spec takes bits, so 16 becomes 128.
                    GCMParameterSpec spec = new GCMParameterSpec(authTagLen * 8, iv);
                    job_cipher.init(mode, key, spec);
                    bGcm = true;
                }
                if (!bGcm) {
                    IvParameterSpec spec = new IvParameterSpec(iv);
                    job_cipher.init(mode, key, spec);
                }
            } else {
                job_cipher.init(mode, key);
            }

            if (aad != null && aad.remaining() != 0) {
                int len = aad.remaining();
                byte[] data = new byte[len];
                aad.get(data);
                job_cipher.updateAAD(data, 0, len);
            }

            // Any exception, including a failed GCM tag check, yields 0, the same value as an
            // empty result.
            return job_cipher.doFinal(input, output);

        } catch (Exception e) {
            return 0;
        }
    }

}
