package common.util;

/**
 * Builds a Base64 string by hand from the binary digits of each byte of the text's UTF-8 form.
 */
public class Base64Encoder
{
	public static String encodeBase64(String data)
	{
		byte[] byteArray = data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		String binary = "";
		String output = "";
		String padding = "";
		
		for(int i = 0;i<byteArray.length;i++)
		{
			int c = byteArray[i] & 0xFF;
			String b = Integer.toBinaryString(c);
			while(b.length() < 8)
			{
				b = "0" + b;
			}
			binary = binary + b;
		}
		
		for(int j = 0; j < binary.length(); j+=6)
		{
			String s;
			try
			{
				s = binary.substring(j, (j+6));
			}
			catch (StringIndexOutOfBoundsException e)
			{
				s = binary.substring(j);
				// A leftover group of 2 bits gets two "00" pairs and two "=", one of 4 bits gets
				// one pair and one "="; one byte gives 8 bits, so two "=".
				while(s.length() < 6)
				{
					s = s + "00";
					padding = padding + "=";
				}
			}
			int decimal = Integer.parseInt(s, 2);
			char ch = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(decimal);
			output += ch;
		}
		output = output + padding;
		
		return output;
	}
}
