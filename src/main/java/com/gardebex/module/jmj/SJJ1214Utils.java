/*
 * Drives a hardware security module (HSM) over TCP and adds a few local triple-DES and XOR
 * helpers. Each HSM method builds a text command from fixed codes and hex-encoded key bytes and
 * passes it to sendCmd. sendCmd opens a new socket, through a SOCKS proxy when proxyHost is set,
 * writes a 2-byte length and the command, and lets receFromHSM read the length-prefixed reply. The
 * caller then checks that the two error characters are "00" and cuts keys, check values or data
 * out of the reply at fixed widths. Connection settings and a default zone key live in static
 * fields bound to sjj1214.properties and shared through the single instance. Failure handling
 * differs per method: null, an empty map, zero-filled bytes, SMException, or IllegalStateException
 * from sendCmd.
 */
package com.gardebex.module.jmj;

import com.gardebex.module.utils.CodingUtil;
import com.gardebex.module.utils.DESUtil;
import com.gardebex.module.utils.resource.ResourceManager;
import com.gardebex.module.utils.resource.annotation.ResourceColumn;
import com.gardebex.module.utils.resource.annotation.ResourcePath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.jpos.security.EncryptedPIN;
import org.jpos.security.SMException;
import org.jpos.security.SecureDESKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ResourcePath(path="sjj1214.properties")
public class SJJ1214Utils {

	/**
	 * Shared by desedeDecode, desedeEncrypt and getResultMac, its only users in this class.
	 */
	private static DESUtil desUtil = DESUtil.getInstance(DESUtil.TYPE.DESEDE, DESUtil.PADDING.NOPADDING);
	/**
	 * Returns the one object built during class initialisation; the constructor is private, so
	 * every caller, getTerminalCard and main included, goes through here.
	 */
	public static SJJ1214Utils getInstance(){
		return instance;
	}
	/**
	 * Private, so instance is the only object of this class.
	 */
	private SJJ1214Utils(){ 
		ResourceManager.regin(SJJ1214Utils.class);
	}
	
	/**
	 * Builds the 2-byte big-endian length prefix that sendCmd writes before each command. Only the
	 * low 16 bits of the byte count survive: a 300-byte command gives 0x01 0x2C, and 65536 bytes
	 * would give 0x00 0x00.
	 */
	private byte[] addLength(String cmdLine){
		int len = cmdLine.getBytes().length;
		byte[] bytes = new byte[2];
		bytes[0] = (byte)(len >> 8);
		bytes[1] = (byte)len;
		return bytes;
	}


	/**
	 * DESede解密
	 * @param data
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public String desedeDecode(String data,String key) throws Exception{
		// Inverse of desedeEncrypt, with the same convention: hex string in, upper-case hex string
		// out.
		return CodingUtil.bytesToHexString(desUtil.decrypt(CodingUtil.hexStringToBytes(data), CodingUtil.hexStringToBytes(key))).toUpperCase();
	}

	/**
	 * DESede加密
	 * @param data
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public String desedeEncrypt(String data,String key) throws Exception{
		// Used by enctyptTraceDataPadingZero one 16-hex-character block at a time, with the key
		// passed as the hex of its key bytes.
		return CodingUtil.bytesToHexString(desUtil.encrypt(CodingUtil.hexStringToBytes(data), CodingUtil.hexStringToBytes(key))).toUpperCase();
	}

	/**
	 * Computes a MAC locally from a hex message. The bytes are cut into 8-byte blocks and
	 * XOR-folded into one block. That block is turned into its 16 upper-case hex characters, and
	 * those 16 ASCII bytes go to getResultMac. An empty body folds to eight zero bytes.
	 */
	public String getMac(String bodyOf8583,String macKey) throws Exception{
		byte[] datas = CodingUtil.hexStringToBytes(bodyOf8583);
		List<byte[]> items = getItems(datas);
		byte[] resultCode = getResultCode(items);
		// From here on the working value is text, not binary: a fold result starting 0x1A 0x2B
		// becomes the ASCII of "1A2B...", exactly 16 bytes, which getResultMac splits into two
		// 8-byte halves.
		resultCode = CodingUtil.bytesToHexString(resultCode).toUpperCase().getBytes();
		return getResultMac(resultCode,macKey);
	}

	/**
	 * Encrypts the first 8 bytes under macKey, XORs the cipher with the second 8, and encrypts
	 * again. It returns the first 16 characters of the hex of the upper-case hex text, so they
	 * describe only the first 8 hex digits of the final cipher. For example, a cipher starting
	 * 0x1A 0x2B yields "31413242...".
	 */
	private String getResultMac(byte[] resultCode,String macKey) throws Exception{
		byte[] start = new byte[8];
		System.arraycopy(resultCode, 0, start, 0, start.length);
		byte[] end = new byte[8];
		System.arraycopy(resultCode, 8, end, 0, end.length);
		byte[] temp = desUtil.encrypt(start, CodingUtil.hexStringToBytes(macKey));
		for(int i = 0;i < temp.length;i++){
			temp[i] = (byte)(temp[i] ^ end[i]);
		}
		temp = desUtil.encrypt(temp, CodingUtil.hexStringToBytes(macKey));
		return CodingUtil.bytesToHexString(CodingUtil.bytesToHexString(temp).toUpperCase().getBytes()).substring(0,16);
	}

	/**
	 * Splits the input into 8-byte blocks; the last one keeps a zero tail when the length is not a
	 * multiple of 8. For 20 bytes the copy lengths are 8, 8 and 4, giving three blocks; an empty
	 * array gives an empty list.
	 */
	private List<byte[]> getItems(byte[] datas){
		List<byte[]> items = new ArrayList<byte[]>();
		for(int i = 0;i < datas.length;i = i + 8){
			byte[] temp = new byte[8];
			System.arraycopy(datas, i, temp, 0, i + 8 > datas.length ? datas.length - i: temp.length);
			items.add(temp);
		}
		return items;
	}

	/**
	 * XORs every block into one 8-byte accumulator that starts at zero, so the order of the blocks
	 * does not change the result.
	 */
	private byte[] getResultCode(List<byte[]> items){
		byte[] temp = new byte[8];
		for(byte[] bs : items){
			for(int i = 0;i < bs.length;i++){
				temp[i] = (byte)(temp[i] ^ bs[i]);
			}
		}
		return temp;
	}

	private static final Logger logger = LoggerFactory.getLogger(SJJ1214Utils.class);

	/**
	 * Only its length is used: unpadHead strips that many leading characters from a reply.
	 */
	@ResourceColumn("header")
	private static String header = "00000000";

	/**
	 * host and port are read on every sendCmd call, so a changed value applies to the next
	 * command.
	 */
	@ResourceColumn("host")
	public static String host = "10.1.1.20";

	@ResourceColumn("port")
	public static Integer port = 8;

	/**
	 * Read by importKey when it gets no zmk, which keeps the first 32 characters, and by
	 * getTerminalCard, which also takes the last 8 characters as a check value.
	 */
	@ResourceColumn("zmk")
	public static String zmk = "00000000000000000000000000000000XXXXXXXX";

	/**
	 * A non-null proxyHost makes sendCmd connect through a SOCKS proxy at proxyHost:proxyPort.
	 */
	@ResourceColumn("proxyHost")
	public static String proxyHost = null;

	@ResourceColumn("proxyPort")
	public static Integer proxyPort = null;

	// Declared after the @ResourceColumn fields, so the values the constructor reads from
	// sjj1214.properties are not overwritten by their initializers.
	private static SJJ1214Utils instance = new SJJ1214Utils();

	/**
	 * Drops as many leading characters as header holds: with an 8-character header, a 10-character
	 * reply keeps its last 2. If takeLastN throws ISOException, the trace is printed and null is
	 * returned.
	 */
	public String unpadHead(String respLine){
		try {
			return ISOUtil.takeLastN(respLine, respLine.length()-header.length());
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends data, a hex string, in an E0 command carrying the key bytes as hex. It returns the hex
	 * text of the answer as ASCII bytes, not decoded binary, and differs from encryptDataImpl only
	 * in the four characters after E0. Returns null when the error code is not 00 or an
	 * ISOException is raised; sendCmd failures propagate as IllegalStateException.
	 */
	public byte[] dectyptDataImpl(String data,SecureDESKey key){
		String respCode ;
		StringBuffer cmd = new StringBuffer();
		cmd.append("E0");
		cmd.append("0110");
		cmd.append("X");
		cmd.append(ISOUtil.hexString(key.getKeyBytes()));
		cmd.append("11");
		cmd.append("000000");
		try {
			// The byte count of data is sent as three hex digits: 32 hex characters are 16 bytes,
			// sent as "010". A count above 0xFFF needs four digits, so padleft throws and the
			// method returns null.
			cmd.append(ISOUtil.padleft(Integer.toHexString(data.length()/2), 3, '0'));
			cmd.append(data);
			String respStr;
			String msgLength = null;
			respStr = this.sendCmd(cmd.toString());
			// The reply opens with four characters whose last two are the error code; only "00" is
			// accepted.
			respCode = ISOUtil.takeFirstN(respStr, 4);
			respStr = ISOUtil.takeLastN(respStr, respStr.length()-4);
			if("00".equals(ISOUtil.takeLastN(respCode, 2))){
				// After one more skipped character come three hex digits of byte length, then the
				// data.
				respStr = ISOUtil.takeLastN(respStr, respStr.length()-1);
				msgLength = ISOUtil.takeFirstN(respStr, 3);
				respStr = ISOUtil.takeLastN(respStr, respStr.length()-3);
				// Integer.decode reads the "0X" prefix as hex: "010" loses its leading zeros,
				// "0X10" decodes to 16, and 32 hex characters are kept.
				int len = Integer.decode("0X"+ISOUtil.unPadLeft(msgLength, '0'));
				data = ISOUtil.takeFirstN(respStr, len*2);
				return data.getBytes();
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same command and reply layout as dectyptDataImpl but with 0010 after E0; encryptDataTrack
	 * uses it for one 16-character slice of a track.
	 */
	public byte[] encryptDataImpl(String data,SecureDESKey key){
		StringBuffer cmd = new StringBuffer();
		cmd.append("E0");
		cmd.append("0010");
		cmd.append("X");
		cmd.append(ISOUtil.hexString(key.getKeyBytes()));
		cmd.append("11");
		cmd.append("000000");
		try {
			cmd.append(ISOUtil.padleft(Integer.toHexString(data.length()/2), 3, '0'));
			cmd.append(data);
			String respStr = this.sendCmd(cmd.toString());
			String respCode = ISOUtil.takeFirstN(respStr, 4);
			respStr = ISOUtil.takeLastN(respStr, respStr.length()-4);
			if("00".equals(ISOUtil.takeLastN(respCode, 2))){
				respStr = ISOUtil.takeLastN(respStr, respStr.length()-1);
				String msgLength = ISOUtil.takeFirstN(respStr, 3);
				respStr = ISOUtil.takeLastN(respStr, respStr.length()-3);
				int len = Integer.decode("0X"+ISOUtil.unPadLeft(msgLength, '0'));
				data = ISOUtil.takeFirstN(respStr, len*2);

				return data.getBytes();
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Encrypts ISO 8583 fields 35 and 36 locally with desedeEncrypt rather than through the HSM,
	 * replacing each with the concatenated hex cipher blocks. It then sets the third character of
	 * field 53 to 1. The message is changed in place and also returned.
	 */
	public ISOMsg enctyptTraceDataPadingZero(ISOMsg msg,SecureDESKey key) throws ISOException{
		String traceData = null;
		int length = 0;
		StringBuffer icDatae = new StringBuffer();
		if (msg.hasField(35)) {
			traceData = ISOUtil.unPadLeft(msg.getString(35),'0');
			// Leading zeros are dropped and the remaining length is put in front as two decimal
			// digits, so a 37-character track becomes "37" plus the track: 39 characters.
			traceData = ISOUtil.padleft(String.valueOf(traceData.length()), 2, '0')+ traceData;
			// Pads to the next multiple of 16 and always adds at least one character: 39 grows to
			// 48, and 32 also grows to 48, because 16 - 0 is 16 rather than 0.
			traceData = ISOUtil.padright(traceData, traceData.length()+(16-traceData.length()%16), '0');
			length=traceData.length();
			// Each 16-character block is encrypted separately, so 48 characters give three
			// desedeEncrypt calls whose results are appended in order.
			for(int count=0;count<(length/16);count++){
				String temp=ISOUtil.takeFirstN(traceData, 16);
				if((traceData.length()-16)>0){
					traceData=ISOUtil.takeLastN(traceData, traceData.length()-16);
				}else{
					temp=traceData;
				}
				String tempIcData = null;
				try {
					tempIcData = desedeEncrypt(temp, ISOUtil.hexString(key.getKeyBytes()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				icDatae.append(tempIcData);
			}
			logger.info("二磁道加密信息："+icDatae.toString());
			msg.set(35, icDatae.toString());
		}
		if (msg.hasField(36)) {
			traceData = ISOUtil.unPadLeft(msg.getString(36),'0');
			// Same scheme as field 35, but the length prefix has four digits, so a 104-character
			// track gets "0104" in front.
			traceData = ISOUtil.padleft(String.valueOf(traceData.length()), 4, '0')+ traceData;
			traceData = ISOUtil.padright(traceData, traceData.length()+(16-traceData.length()%16), '0');
			length=traceData.length();
			icDatae = new StringBuffer();
			for(int count=0;count<(length/16);count++){
				String temp=ISOUtil.takeFirstN(traceData, 16);
				if((traceData.length()-16)>0){
					traceData=ISOUtil.takeLastN(traceData, traceData.length()-16);
				}else{
					temp=traceData;
				}
				String tempIcData = null;
				try {
					tempIcData = desedeEncrypt(temp, ISOUtil.hexString(key.getKeyBytes()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				icDatae.append(tempIcData);
			}
			logger.info("三磁道加密信息："+icDatae.toString());
			msg.set(36, icDatae.toString());
		} 
		// Rewrites only the third character of field 53 and keeps the rest: "2600000000000000"
		// becomes "2610000000000000". dectyptDataTrack sets the same position back to 0.
		if (msg.hasField(53)) {
			String filed_53 = msg.getString(53);
			filed_53 = ISOUtil.takeFirstN(filed_53,2)+"1"+ISOUtil.takeLastN(filed_53, filed_53.length()-3);
			msg.set(53, filed_53);
		}
		return msg;
	}

	/**
	 * Encrypts one 16-character slice of each track through the HSM and leaves the rest as it was,
	 * so the field length is unchanged when the HSM returns 16 characters. The third character of
	 * field 53 becomes 1, as in enctyptTraceDataPadingZero.
	 */
	public ISOMsg encryptDataTrack(ISOMsg msg,SecureDESKey key) throws ISOException{
		logger.info("磁道加密开始");
		if (msg.hasField(35)) {
			String trace2 = msg.getString(35);
			String lastStr = "";
			// The characters after the encrypted slice are kept apart: one for an odd length, two
			// for an even one. The odd case first pads with '0', so the later cut of two
			// characters removes the pad and the final character together.
			if(trace2.length()%2 != 0){
				lastStr = ISOUtil.takeLastN(trace2, 1);
				trace2 = ISOUtil.padright(trace2, trace2.length()+1, '0');
			}else{
				lastStr = ISOUtil.takeLastN(trace2, 2);
			}
			// temp is the track without those kept characters, and its last 16 characters are
			// encrypted. For a 37-character track, temp is characters 0-35 and the slice is 20-35.
			// The result is 20 unchanged characters + 16 from the HSM + 1 kept character = 37.
			String temp = ISOUtil.takeFirstN(trace2, trace2.length()-2);
			String temp1=ISOUtil.takeLastN(temp,16);

			byte[] tempIcData = encryptDataImpl(temp1, key);
			msg.set(35,ISOUtil.takeFirstN(temp, temp.length()-16)+new String(tempIcData)+lastStr);
		}
		if (msg.hasField(36)) {
			String trace3 = msg.getString(36);
			String lastStr = "";
			if(trace3.length()%2 != 0){
				lastStr = ISOUtil.takeLastN(trace3, 1);
				trace3 = ISOUtil.padright(trace3, trace3.length()+1, '0');
			}else{
				lastStr = ISOUtil.takeLastN(trace3, 2);
			}
			String temp = ISOUtil.takeFirstN(trace3, trace3.length()-2);
			String temp1=ISOUtil.takeLastN(temp,16);
			byte[] tempIcData = encryptDataImpl(temp1, key);
			msg.set(36,ISOUtil.takeFirstN(temp, temp.length()-16)+new String(tempIcData)+lastStr);
		} 
		if (msg.hasField(53)) {
			String filed_53 = msg.getString(53);
			filed_53 = ISOUtil.takeFirstN(filed_53,2)+"1"+ISOUtil.takeLastN(filed_53, filed_53.length()-3);
			msg.set(53, filed_53);
			logger.info("磁道加密结束");
		}
		return msg;
	}

	/**
	 * Reverses the layout by position. For field 35 it drops the last character, decrypts the 16
	 * before it, and rebuilds prefix + decrypted text + last character. Field 36 does the same
	 * with two trailing characters, and the third character of field 53 is set to 0.
	 */
	public ISOMsg dectyptDataTrack(ISOMsg msg,SecureDESKey key) throws ISOException{
		if (msg.hasField(35)) {
			byte[] trace2 = msg.getBytes(35);
			// trim keeps the first length-1 bytes, so block1 is bytes length-17 to length-2. A
			// 37-byte field gives a 20-byte prefix, block bytes 20-35, and byte 36 kept.
			String block1 = ISOUtil.takeLastN(new String(ISOUtil.trim(trace2, trace2.length-1)), 16);
			logger.info("block1:"+block1);
			byte[] block1Byte = dectyptDataImpl(block1, key);
			String trace2msg = new String(ISOUtil.trim(trace2, trace2.length-17))+new String(block1Byte)+ISOUtil.takeLastN(msg.getString(35),1);
			msg.set(35, trace2msg);
		}
		if (msg.hasField(36)) {
			byte[] trace3 = msg.getBytes(36);
			String block2 = ISOUtil.takeLastN(new String(ISOUtil.trim(trace3, trace3.length-2)), 16);
			logger.info("block2:"+block2);
			byte[] block2Byte = dectyptDataImpl(block2, key);
			String trace3msg = new String(ISOUtil.trim(trace3, trace3.length-18))+new String(block2Byte)+ISOUtil.takeLastN(msg.getString(36),2);
			msg.set(36, trace3msg);
		}
		if (msg.hasField(53)) {
			String filed_53 = msg.getString(53);
			filed_53 = ISOUtil.takeFirstN(filed_53,2)+"0"+ISOUtil.takeLastN(filed_53, filed_53.length()-3);
			msg.set(53, filed_53);
		}
		return msg;
	}
	/**
	 * Sends one A0 command built around tmk and returns SecureDESKey objects of type ZAK:
	 * "takByLmk" from the first key in the reply and "tak" from the second. The command and
	 * parsing cover lengths 64, 128 and 192. The map is empty when the error code is not 00 or
	 * parsing throws ISOException.
	 */
	public Map<String, SecureDESKey> generateTAKImpl(short keyLength,SecureDESKey tmk){
		Map<String, SecureDESKey> keys = new HashMap<String, SecureDESKey>();
		String resp;
		String check_value = "";
		String key = "";
		StringBuffer cmd = new StringBuffer();
		cmd.append("A0");
		if (keyLength == 64) {
			cmd.append(1).append("003");
			cmd.append("Z");
			cmd.append(ISOUtil.hexString(tmk.getKeyBytes()));
			cmd.append("Z");
		} else if (keyLength == 128) {
			cmd.append(1).append("008");
			cmd.append("Z");
			cmd.append(ISOUtil.hexString(tmk.getKeyBytes()));
			cmd.append("X");
		} else if (keyLength == 192) {
			cmd.append(1).append("008");
			cmd.append("Z");
			cmd.append(ISOUtil.hexString(tmk.getKeyBytes()));
			cmd.append("Y");
		}
		resp = this.sendCmd(cmd.toString());
		try {
			// Reply layout as cut here: 2 characters dropped, then 2 error characters. For 128 or
			// 192 there is one more character, the first key (32 or 48 hex), one character, and
			// the second key; 64-bit keys have no extra characters and take 16 hex each.
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				// The check value comes from the last 16 characters of the whole reply, cut to 8,
				// and the same 8 characters go into both keys.
				check_value = ISOUtil.takeLastN(resp, 16);
				if (keyLength == 64) {
					resp = ISOUtil.takeLastN(resp, resp.length()-2);
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("takByLmk", new SecureDESKey(keyLength, "ZAK",
						ISOUtil.hex2byte(key), ISOUtil.hex2byte(check_value)));
				if (keyLength == 64) {
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("tak", new SecureDESKey(keyLength, "ZAK",
						ISOUtil.hex2byte(key), ISOUtil.hex2byte(check_value)));
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return keys;
	}
	/**
	 * Same flow and reply slicing as generateTAKImpl, with 00A, an X before tmk and a trailing ';'
	 * in the command, and keys "dekByLmk" and "dek" of type ZEK.
	 */
	public Map<String, SecureDESKey> generateDEKImpl(short keyLength,SecureDESKey tmk){
		Map<String, SecureDESKey> keys = new HashMap<String, SecureDESKey>();
		String resp;
		String check_value = "";
		String key = "";
		StringBuffer cmd = new StringBuffer();
		cmd.append("A0").append(1).append("00A");
		cmd.append("X");
		cmd.append(ISOUtil.hexString(tmk.getKeyBytes()));
		if (keyLength == 64) {
			cmd.append("Z");
		} else if (keyLength == 128) {
			cmd.append("X");
		} else if (keyLength == 192) {
			cmd.append("Y");
		}
		cmd.append(";");
		resp = this.sendCmd(cmd.toString());
		try {
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				check_value = ISOUtil.takeLastN(resp, 16);
				if (keyLength == 64) {
					resp = ISOUtil.takeLastN(resp, resp.length()-2);
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("dekByLmk",
						new SecureDESKey(keyLength, "ZEK", ISOUtil
								.hex2byte(key), ISOUtil.hex2byte(check_value)));
				if (keyLength == 64) {
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("dek", new SecureDESKey(keyLength, "ZEK", ISOUtil
						.hex2byte(key), ISOUtil.hex2byte(check_value)));
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return keys;
	}
	/**
	 * Same flow and reply slicing as generateTAKImpl, with 001 and an X before tmk; the keys are
	 * "tpkByLmk" and "tpk" of type TPK.
	 */
	public Map<String, SecureDESKey> generateTPKImpl(short keyLength,SecureDESKey tmk){
		Map<String, SecureDESKey> keys = new HashMap<String, SecureDESKey>();
		String resp;
		String check_value = "";
		String key = "";
		StringBuffer cmd = new StringBuffer();
		cmd.append("A0").append(1).append("001");
		cmd.append("X");
		cmd.append(ISOUtil.hexString(tmk.getKeyBytes()));
		if (keyLength == 64) {
			cmd.append("Z");
		} else if (keyLength == 128) {
			cmd.append("X");
		} else if (keyLength == 192) {
			cmd.append("Y");
		}
		resp = this.sendCmd(cmd.toString());
		try {
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				check_value = ISOUtil.takeLastN(resp, 16);
				if (keyLength == 64) {
					resp = ISOUtil.takeLastN(resp, resp.length()-2);
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("tpkByLmk",
						new SecureDESKey(keyLength, "TPK", ISOUtil
								.hex2byte(key), ISOUtil.hex2byte(check_value)));
				if (keyLength == 64) {
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("tpk", new SecureDESKey(keyLength, "TPK", ISOUtil
						.hex2byte(key), ISOUtil.hex2byte(check_value)));
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return keys;
	}
	/**
	 * Asks the HSM for one new key of keyType and throws SMException when no key is parsed. A
	 * non-00 error code, an ISOException, or a length other than 64, 128 or 192 all leave key
	 * null.
	 */
	public SecureDESKey generateKeyImpl(short keyLength, String keyType) throws SMException {
		String resp;
		String check_value = null;
		String key = null;
		StringBuffer cmd = new StringBuffer();
		cmd.append("A0").append("0");
		// TMK, TPK and PVK share 002, TAK uses 003, and every other type, null included, gets 000.
		if ("TMK".equals(keyType) || "TPK".equals(keyType) || "PVK".equals(keyType)){
			cmd.append("002");
		} else if ("TAK".equals(keyType)) {
			cmd.append("003");
		} else {
			cmd.append("000");
		}
		if (keyLength == 64) {
			cmd.append("Z");
		} else if (keyLength == 128) {
			cmd.append("X");
		} else if (keyLength == 192) {
			cmd.append("Y");
		}
		resp = this.sendCmd(cmd.toString());

		try {
			// Unlike the generate methods that take a tmk, this one takes the check value from the
			// 8 characters right after the key, not from the end of the reply.
			String msgCode = ISOUtil.takeFirstN(resp, 2);
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				resp = ISOUtil.takeLastN(resp, resp.length()-2);
				if (keyLength == 64) {
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(resp, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(resp, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(resp, 8);
				}
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		if (key == null) {
			throw new SMException("密钥生成失败");
		}
		return new SecureDESKey(keyLength, keyType, ISOUtil.hex2byte(key), ISOUtil.hex2byte(check_value));
	}
	/**
	 * Sends a CC command with both keys, the PIN block in hex, the source and destination formats,
	 * and the account number. It copies the 8-byte PIN block from the reply into pinUnderKd1 and
	 * returns that same object. Throws SMException when the code is not 00 or parsing failed.
	 */
	public EncryptedPIN translatePINImpl(EncryptedPIN pinUnderKd1,
			SecureDESKey kd1, SecureDESKey kd2, byte destinationPINBlockFormat) throws SMException {
		byte[] pinBlock = null;
		StringBuffer cmd = new StringBuffer();
		try {
			cmd.append("CC");
			cmd.append("X");
			cmd.append(ISOUtil.hexString(kd1.getKeyBytes()));
			cmd.append("X");
			cmd.append(ISOUtil.hexString(kd2.getKeyBytes()));
			cmd.append("12");
			
			cmd.append(ISOUtil.hexString(pinUnderKd1.getPINBlock()));
			
			// Formats are sent as two decimal digits: format 1 becomes "01".
			cmd.append(ISOUtil.padleft(String.valueOf(pinUnderKd1.getPINBlockFormat()), 2, '0'));
			cmd.append(ISOUtil.padleft(String.valueOf(destinationPINBlockFormat), 2, '0'));
			cmd.append(pinUnderKd1.getAccountNumber());
			String resp = this.sendCmd(cmd.toString());
			String msgCode = ISOUtil.takeFirstN(resp, 2);
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				// Skips the error code and then a 2-character PIN length; the next 16 hex
				// characters are the new block, 8 bytes after hex2byte.
				resp = ISOUtil.takeLastN(resp, resp.length()-2);
				//PINlength 
				resp = ISOUtil.takeLastN(resp, resp.length()-2);
				resp = ISOUtil.takeFirstN(resp, 16);
				pinBlock = ISOUtil.hex2byte(resp);
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		if (pinBlock == null) {
			throw new SMException("PIN转加密失败");
		}

		// The input object is changed in place, so the caller's reference also holds the new
		// block.
		pinUnderKd1.setPINBlock(pinBlock);
		return pinUnderKd1;
	}

	/**
	 * socket is local and starts null, so every call opens a new connection, and the finally block
	 * closes it along with its streams. Any failure, including a read failure from receFromHSM, is
	 * printed and rethrown as IllegalStateException.
	 */
	public String sendCmd(String cmdLine)  {
		Socket socket = null;
		BufferedReader reader = null;
		OutputStream output = null;
		try {
			if (socket == null || socket.isClosed() || !socket.isConnected()){
				if(proxyHost != null && proxyPort != 0){
					System.out.println("======> init success :"+ proxyHost);
					System.out.println("======> init success :"+ proxyPort);
					Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort));
					socket = new Socket(proxy);
				}else{
					socket = new Socket();
				}
				socket.setKeepAlive(true);
				System.out.println("======> init success :"+ host);
				System.out.println("======> init success :"+ SJJ1214Utils.port);
				socket.connect(new InetSocketAddress(host, SJJ1214Utils.port));
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream(),"ISO-8859-1"));
				output = socket.getOutputStream();
			}
			logger.info("send HSM context length:{}",ISOUtil.hexString(addLength(cmdLine)));
			// The length prefix is written ahead of the ISO-8859-1 bytes of the command, and flush
			// pushes both before the reply is read.
			output.write(addLength(cmdLine));
			output.write(cmdLine.getBytes("ISO-8859-1"));
			output.flush();
			return receFromHSM(reader);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException("加密机通讯失败!", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("加密机通讯失败!", e);
		}finally{
			if(socket != null){
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The reader decodes ISO-8859-1, so each char equals one received byte in 0-255; that is what
	 * lets the first two chars be read as a big-endian length.
	 */
	private String receFromHSM(BufferedReader reader)
			throws Exception {
		String out = "";
		String tmpstr = "";
		int i=0;
		try {
			char[] chars = new char[2048];
			// If the stream ends at once, read returns -1, neither loop runs, and the result is
			// the empty string.
			i = reader.read(chars);
			// read on until the answer named by the 2-byte length prefix has fully come
			int n = i;
			// Stops when the prefix count is reached, the 2048-char buffer is full, or read
			// reports end of stream; Math.max keeps a -1 from lowering i. A prefix of 0x00 0x1A
			// waits for 28 chars in all, and longer replies are cut at the buffer size.
			while (n > 0 && i < chars.length && (i < 2 || i < (chars[0] << 8 | chars[1]) + 2)) {
				n = reader.read(chars, i, chars.length - i);
				i += Math.max(n, 0);
			}
			// skip the 2-byte length prefix and hex-encode the rest
			for (   int   j= 2; j < i; j++) {
				tmpstr = Integer.toHexString(chars[j]);
				if (tmpstr.length() == 1) {
					tmpstr = "0" + tmpstr;
				}
				out += tmpstr;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new SocketException("接收数据失败!");
		}
		// Hex-encoding each char and decoding back with ISO-8859-1 gives the same characters, so
		// the result is the reply without its prefix: chars 0x30 0x30 become "3030" and then "00".
		return  new String(Hex.decode(out.getBytes()),"ISO-8859-1");
	}

	/**
	 * Pads data with zeros to a multiple of 8, XORs the 8-byte blocks into one, and has the HSM
	 * compute a MAC over that block with an MU command. Returns the ASCII bytes of the first 8 of
	 * the reply's last 16 characters. Returns 8 zero bytes when the key type is neither ZAK nor
	 * TAK or the reply code is not 00.
	 */
	public byte[] genUnionMac(byte[] data, SecureDESKey kd){
		// Appending 8 zero bytes and cutting back to a multiple of 8 pads without adding a whole
		// block. 13 bytes become 21 and are cut to 16; 16 bytes become 24, equal the multiple, and
		// take the else branch back to 16. Empty data leaves no blocks and a zero XOR result.
		data = ISOUtil.concat(data, new byte[8]);
		int len = data.length - data.length % 8;
		if (data.length != len) {
			data = ISOUtil.trim(data, len);
		} else {
			data = ISOUtil.trim(data, len - 8);
		}
		byte[] mac = new byte[16];
		byte[] tmp = new byte[8];
		byte[] block = new byte[8];
		for (int i = 0; i < data.length / 8; i++) {
			System.arraycopy(data, i * 8, tmp, 0, 8);
			block = ISOUtil.xor(block, tmp);
		}
		StringBuffer cmd = new StringBuffer();
		try {
			cmd.append("MU");
			if ("ZAK".equals(kd.getKeyType())) {
				if (kd.getKeyLength() == 64) {
					cmd.append("0100");
				} else {
					cmd.append("0110");
				}
			} else {
				if (!"TAK".equals(kd.getKeyType())) {
					return ISOUtil.trim(mac, 8);
				}
				if (kd.getKeyLength() == 64) {
					cmd.append("0000");
				} else {
					cmd.append("0010");
				}
			}
			// Only 128-bit keys get the X in front of the key hex; 64- and 192-bit keys are sent
			// without it.
			if (kd.getKeyLength() == 128) {
				cmd.append("X");
			}
			cmd.append(ISOUtil.hexString(kd.getKeyBytes()));
			// The data length is the count of hex characters, written as four hex digits: 8 bytes
			// are 16 characters, sent as "0010".
			cmd.append(ISOUtil.padleft(Integer.toHexString(ISOUtil.hexString(block).length()), 4, '0'));
			cmd.append(ISOUtil.hexString(block));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		String resp = this.sendCmd(cmd.toString());
		try {
			String msgCode = ISOUtil.takeFirstN(resp, 2);
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				mac = ISOUtil.takeLastN(resp, 16).getBytes();
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return ISOUtil.trim(mac, 8);
	}

	/**
	 * Same padding, XOR fold and MU command as genUnionMac, but the last 16 reply characters are
	 * decoded as hex, so a 00 reply returns 8 raw MAC bytes. A non-00 reply returns the 16 zero
	 * bytes the method started with, and an unsupported key type returns 8 zero bytes.
	 */
	public byte[] genMac919(byte[] data, SecureDESKey kd){
		data = ISOUtil.concat(data, new byte[8]);
		int len = data.length - data.length % 8;
		if (data.length != len) {
			data = ISOUtil.trim(data, len);
		} else {
			data = ISOUtil.trim(data, len - 8);
		}
		byte[] mac = new byte[16];
		byte[] tmp = new byte[8];
		byte[] block = new byte[8];
		for (int i = 0; i < data.length / 8; i++) {
			System.arraycopy(data, i * 8, tmp, 0, 8);
			block = ISOUtil.xor(block, tmp);
		}
		StringBuffer cmd = new StringBuffer();
		try {
			cmd.append("MU");
			if ("ZAK".equals(kd.getKeyType())) {
				if (kd.getKeyLength() == 64) {
					cmd.append("0100");
				} else {
					cmd.append("0110");
				}
			} else {
				if (!"TAK".equals(kd.getKeyType())) {
					return ISOUtil.trim(mac, 8);
				}
				if (kd.getKeyLength() == 64) {
					cmd.append("0000");
				} else {
					cmd.append("0010");
				}
			}
			if (kd.getKeyLength() == 128) {
				cmd.append("X");
			}
			cmd.append(ISOUtil.hexString(kd.getKeyBytes()));
			cmd.append(ISOUtil.padleft(Integer.toHexString(ISOUtil.hexString(block).length()), 4, '0'));
			cmd.append(ISOUtil.hexString(block));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		String resp = this.sendCmd(cmd.toString());
		try {
			String msgCode = ISOUtil.takeFirstN(resp, 2);
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				mac = ISOUtil.hex2byte(ISOUtil.takeLastN(resp, 16));
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * Same padding and XOR fold as genUnionMac, but sends an MS command with 0000 and no key-type
	 * check or X prefix. The result is likewise the ASCII bytes of 8 hex characters, or 8 zero
	 * bytes on a non-00 reply.
	 */
	public byte[] genUnionMacSelf(byte[] data, SecureDESKey kd){
		data = ISOUtil.concat(data, new byte[8]);
		int len = data.length - data.length % 8;
		if (data.length != len) {
			data = ISOUtil.trim(data, len);
		} else {
			data = ISOUtil.trim(data, len - 8);
		}
		byte[] mac = new byte[16];
		byte[] tmp = new byte[8];
		byte[] block = new byte[8];
		for (int i = 0; i < data.length / 8; i++) {
			System.arraycopy(data, i * 8, tmp, 0, 8);
			block = ISOUtil.xor(block, tmp);
		}
		StringBuffer cmd = new StringBuffer();
		try {
			cmd.append("MS");
			cmd.append("0000");
			cmd.append(ISOUtil.hexString(kd.getKeyBytes()));
			cmd.append(ISOUtil.padleft(Integer.toHexString(ISOUtil.hexString(block).length()), 4, '0'));
			cmd.append(ISOUtil.hexString(block));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		String resp = this.sendCmd(cmd.toString());
		try {
			String msgCode = ISOUtil.takeFirstN(resp, 2);
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				mac = ISOUtil.takeLastN(resp, 16).getBytes();
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return ISOUtil.trim(mac, 8);
	}

	/**
	 * Sends expKey with zmk in an A6 command and returns the key from the reply as a SecureDESKey
	 * of keyType with its 8-character check value. Returns null for a key type outside ZPK, ZAK,
	 * ZMK and ZEK, a length other than 64 or 128, a non-00 reply, or an ISOException.
	 */
	public SecureDESKey importKey(String zmk, String expKey, String keyType, short keyLength){
		if (zmk == null) {
			// The parameter shadows the static field, hence the class-qualified name; only the
			// first 32 characters of the configured value are used.
			zmk = SJJ1214Utils.zmk;
			try {
				zmk = ISOUtil.takeFirstN(zmk, 32);
			} catch (ISOException e) {
				e.printStackTrace();
			}
		}
		StringBuffer cmd = new StringBuffer();
		cmd.append("A6");
		if ("ZPK".equals(keyType)) {
			cmd.append("001");
		} else if ("ZAK".equals(keyType)) {
			cmd.append("008");
		} else if ("ZMK".equals(keyType)) {
			cmd.append("000");
		} else if ("ZEK".equals(keyType)) {
			cmd.append("00A");
		} else {
			return null;
		}
		// A 32-character zmk is sent with an X in front and a 16-character one as it is; any other
		// length is left out of the command.
		if (32 == zmk.length()) {
			cmd.append("X").append(zmk);
		} else if (16 == zmk.length()) {
			cmd.append(zmk);
		}
		if (64 == keyLength) {
			cmd.append(expKey).append("Z");
		} else if (128 == keyLength) {
			cmd.append("X").append(expKey).append("X");
		}
		String respStr = this.sendCmd(cmd.toString());
		try {
			// As in dectyptDataImpl, the last two of the first four reply characters are the error
			// code. For 128, one character is skipped before the 32-character key.
			String respCode = ISOUtil.takeFirstN(respStr, 4);
			respStr = ISOUtil.takeLastN(respStr, respStr.length()-4);
			if(!"00".equals(ISOUtil.takeLastN(respCode, 2))){
				return null;
			}
			String keys = null;
			String check_value = null;
			if (64 == keyLength) {
				keys = ISOUtil.takeFirstN(respStr, 16);
				respStr = ISOUtil.takeLastN(respStr, respStr.length()-16);
				check_value = ISOUtil.takeFirstN(respStr, 8);
				return new SecureDESKey(keyLength, keyType, ISOUtil.hex2byte(keys), ISOUtil.hex2byte(check_value));
			}
			if (128 != keyLength) {
				return null;
			}
			respStr = ISOUtil.takeLastN(respStr, respStr.length()-1);
			keys = ISOUtil.takeFirstN(respStr, 32);
			respStr = ISOUtil.takeLastN(respStr, respStr.length()-32);
			check_value = ISOUtil.takeFirstN(respStr, 8);
			return new SecureDESKey(keyLength, keyType, ISOUtil.hex2byte(keys), ISOUtil.hex2byte(check_value));
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow and reply slicing as generateTAKImpl, with 000 and an X before tmk, but both keys
	 * are typed ZMK and stored under "dekByLmk" and "dek"; getTerminalCard reads the "dek" entry.
	 */
	public Map<String, SecureDESKey> generateTMKImpl(short keyLength,SecureDESKey tmk){
		Map<String, SecureDESKey> keys = new HashMap<String, SecureDESKey>();
		String resp;
		String check_value = "";
		String key = "";
		StringBuffer cmd = new StringBuffer();
		cmd.append("A0").append(1).append("000");
		cmd.append("X");
		cmd.append(ISOUtil.hexString(tmk.getKeyBytes()));
		if (keyLength == 64) {
			cmd.append("Z");
		} else if (keyLength == 128) {
			cmd.append("X");
		} else if (keyLength == 192) {
			cmd.append("Y");
		}
		resp = this.sendCmd(cmd.toString());
		try {
			resp = ISOUtil.takeLastN(resp, resp.length()-2);
			String respCode = ISOUtil.takeFirstN(resp, 2);
			if("00".equals(respCode)){
				check_value = ISOUtil.takeLastN(resp, 16);
				if (keyLength == 64) {
					resp = ISOUtil.takeLastN(resp, resp.length()-2);
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-3);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("dekByLmk",
						new SecureDESKey(keyLength, "ZMK", ISOUtil
								.hex2byte(key), ISOUtil.hex2byte(check_value)));
				if (keyLength == 64) {
					key = ISOUtil.takeFirstN(resp, 16);
					resp = ISOUtil.takeLastN(resp, resp.length()-16);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 128) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 32);
					resp = ISOUtil.takeLastN(resp, resp.length()-32);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				} else if (keyLength == 192) {
					resp = ISOUtil.takeLastN(resp, resp.length()-1);
					key = ISOUtil.takeFirstN(resp, 48);
					resp = ISOUtil.takeLastN(resp, resp.length()-48);
					check_value = ISOUtil.takeFirstN(check_value, 8);
				}
				keys.put("dek", new SecureDESKey(keyLength, "ZMK", ISOUtil
						.hex2byte(key), ISOUtil.hex2byte(check_value)));
			}
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return keys;
	}

	/**
	 * Sends the first argument unchanged, so it must be a complete command without the length
	 * prefix, and prints the reply; with no arguments, args[0] throws.
	 */
	public static void main(String[] args){
		System.out.println("cmd:"+args[0]);
		String result = SJJ1214Utils.getInstance().sendCmd(args[0]);
		System.out.println(result);
	}

	/**
	 * Builds a ZMK from the configured zmk, using the first 32 characters as key and the last 8 as
	 * check value, and generates a 128-bit pair under it. Returns "0000" + the 32 hex characters
	 * of the "dek" key + its 8-character check value, 44 characters in all. On an empty map or an
	 * ISOException, the trace is printed and the empty string is returned.
	 */
	public String getTerminalCard(){
		String key = SJJ1214Utils.zmk;
		String card = "";
		try{
			SecureDESKey zmk = new SecureDESKey((short)128, "ZMK", ISOUtil.hex2byte(ISOUtil.takeFirstN(key, 32)), ISOUtil.hex2byte(ISOUtil.takeLastN(key, 8)));
			Map<String, SecureDESKey> map = SJJ1214Utils.getInstance().generateTMKImpl((short)128, zmk);
			if (map.isEmpty()) {
				throw new SMException("密钥生成失败");
			}
			card = "0000"+ISOUtil.hexString(map.get("dek").getKeyBytes())+ISOUtil.hexString(map.get("dek").getKeyCheckValue());
		}catch(SMException e){
			e.printStackTrace();
		} catch (ISOException e) {
			e.printStackTrace();
		}
		return card;
	}
}
