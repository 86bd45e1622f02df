/*
 * Holds the flag bits of one IM packet in an int, and FlagParser reads and writes them as a single
 * byte. Each boolean getter and setter pair maps to one FLAG_ constant through isSet, set and
 * clear. The setters return this, so calls can be chained.
 */
package com.elveza.android.imessage.socket.protocol.pack.dto;

public class Flag
{
    /**
     * All five constants lie in the low byte (the highest is 0x10), which matters because
     * getFlagByte sends only the low eight bits.
     */
    public static final int FLAG_CRYPTO = 0x0001;
    public static final int FLAG_COMPRESS = 0x0002;
    public static final int FLAG_BIZ_ACK = 0x0004;
    public static final int FLAG_AUTO_ACK = 0x0008;
    public static final int FLAG_JSON_BODY = 0x0010;
    
    /**
     * Zero means no flag is set; the int constructor stores any value, and set or clear later
     * masks it to 16 bits.
     */
    private int attr = 0;
    public Flag()
    {
    }
    public Flag(int attr)
    {
    	this.attr = attr;
    }
    /**
     * @Description: 返回字节 
     */
    public byte getFlagByte(){ return (byte)this.attr; }
    /**
	 * 判断给定的flag是否被设置
     * @param flag
     * @return
     */
	public boolean isSet(int flag)
	{
		// A nonzero AND means at least one bit of flag is present; e.g. attr 0x12 with
		// FLAG_COMPRESS 0x02 gives 0x02, so true.
		return ((attr & flag) & 0xffff) != 0;
	}
	/**
	 * 设置给定的flag
	 * @param flag
	 * @return
	 */
	public Flag set(int flag)
	{
		attr = (attr | flag) & 0xffff;
		return this;
	}
	/**
	 * 清除给定的flag
	 * @param flag
	 * @return
	 */
	public Flag clear(int flag)
	{
		attr = (attr & ~flag) & 0xffff;
		return this;
	}
    /**
     * @return the isBodyCompression
     */
    public boolean isBodyCompression()
    {
        return isSet(FLAG_COMPRESS);
    }
    
    public Flag setBodyCompression(boolean b)
    {
    	if(b){ set(FLAG_COMPRESS);} else {clear(FLAG_COMPRESS);}
    	return this;
    }
    
    /**
     * @return the isBodyCrypto
     */
    public boolean isBodyCrypto()
    {
        return isSet(FLAG_CRYPTO);
    }
    public Flag setBodyCrypto(boolean b)
    {
    	if(b){ set(FLAG_CRYPTO);} else {clear(FLAG_CRYPTO);}
    	return this;
    }

	/**
	 * 业务防丢失
	 * @return
	 */
	public boolean isBIZ_ACK(){ return isSet(FLAG_BIZ_ACK); }
	/**
	 * 设置业务防丢失
	 * @param b
	 * @return
	 */
	public Flag setBIZ_ACK(boolean b)
	{
		if(b){ set(FLAG_BIZ_ACK); } else { clear(FLAG_BIZ_ACK); }
		return this;
	}
	
	/**
	 * 是否是自动ACK应答，不是业务式的ACK
	 * @return
	 */
	public boolean isAUTO_ACK(){ return isSet(FLAG_AUTO_ACK); }
	/**
	 * 设置标识为自动ACK应答
	 * @param b
	 * @return
	 */
	public Flag setAUTO_ACK(boolean b)
	{
		if(b){ set(FLAG_AUTO_ACK); } else { clear(FLAG_AUTO_ACK); }
		return this;
	}
	
	/**
	 * 是否是json格式的包体
	 * @return
	 */
	public boolean isJSON_BODY(){ return isSet(FLAG_JSON_BODY); }
	/**
	 * 设置是json格式的包体
	 * @param b
	 * @return
	 */
	public Flag setJSON_BODY(boolean b)
	{
		if(b){ set(FLAG_JSON_BODY); } else { clear(FLAG_JSON_BODY); }
		return this;
	}
	
    public String toString()
    {
        // Bits print from high to low after a fixed "000": JSON, a space, auto-ACK, biz-ACK,
        // compress, crypto; e.g. attr 0x12 gives [000(JSN) 00(Z)0].
        return "["  + "000" 
    			+ (isJSON_BODY()?"(JSN)":"0")
    			+ " " + (isAUTO_ACK()?"(aAK)":"0") 
    			+ (isBIZ_ACK()?"(bAK)":"0") 
    			+ (isBodyCompression()?"(Z)":"0") 
    			+ (isBodyCrypto()?"(CRP)":"0") + "]";
    }
}
