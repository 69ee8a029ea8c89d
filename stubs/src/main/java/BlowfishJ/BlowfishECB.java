package BlowfishJ;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the BlowfishJ library's ECB cipher (no registry serves it): hands on to the
 * JDK's "Blowfish/ECB/NoPadding". Data lengths are multiples of the 8-byte block.
 */
public class BlowfishECB
{
    private SecretKeySpec m_key;

    public BlowfishECB(byte[] key)
    {
        m_key = new SecretKeySpec(key, "Blowfish");
    }

    public void encrypt(byte[] in, byte[] out) throws Exception
    {
        run(Cipher.ENCRYPT_MODE, in, out);
    }

    public void decrypt(byte[] in, byte[] out) throws Exception
    {
        run(Cipher.DECRYPT_MODE, in, out);
    }

    private void run(int iMode, byte[] in, byte[] out) throws Exception
    {
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
        cipher.init(iMode, m_key);
        cipher.doFinal(in, 0, in.length, out, 0);
    }
}
