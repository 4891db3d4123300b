package com.calridor.toolkit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * <b>File：</b> com.calridor.toolkit.CharsetToolkit.java<br>
 * <b>Description：</b>字符加解密工具<br>
 */
public class CharsetToolkit {
	/**
	 * <b>Function:</b>DES加密<br>
	 * <b>Decription:</b>密文写为十六进制字符串<br>
	 * @param key 密钥
	 * @param text 明文
	 * @return 十六进制密文
	 */
	public static String doDESEncrypt(String key, String text){
		try{
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for(int i=0; i<bytes.length; i++){
				builder.append(String.format("%02x", bytes[i] & 0xff));
			}
			return builder.toString();
		}catch(Exception e){
			throw new IllegalStateException(e);
		}
	}
	/**
	 * <b>Function:</b>DES解密<br>
	 * <b>Decription:</b><br>
	 * @param key 密钥
	 * @param text 十六进制密文
	 * @return 明文
	 */
	public static String doDESDecrypt(String key, String text){
		try{
			byte[] bytes = new byte[text.length() / 2];
			for(int i=0; i<bytes.length; i++){
				bytes[i] = (byte)Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), "UTF-8");
		}catch(Exception e){
			throw new IllegalStateException(e);
		}
	}
	/**
	 * <b>Function:</b>由密钥字符串创建DES密码器<br>
	 * <b>Decription:</b><br>
	 * @param mode 加密或解密模式
	 * @param key 密钥
	 * @return
	 * @throws Exception
	 */
	private static Cipher cipher(int mode, String key) throws Exception{
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
