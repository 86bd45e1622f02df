/*
 * Enumerates the command codes carried in an IM packet header; each constant keeps its code as a
 * long, and toValue narrows it to the Short that EnumData expects, so UNKNOWN's -1 comes out as
 * (short) -1.
 */
package com.elveza.android.imessage.socket.protocol.pack.dto;

import com.elveza.android.imessage.lib.data.EnumData;

public enum Cmd  implements EnumData<Short>
{
    HEARTBEAT(0x01),					//客户端心跳包
    HANDSHAKE(0x02),					//客户端与服务器握手验证身份的命令
    LOGIN(0x03),						//客户端登陆命令，由客户端发到服务器，服务器验证
    LOGOUT(0x04),						//客户端退出命令，由客户端发到服务器
    BIND(0x05),							//客户端绑定命令通过登陆
    UNBIND(0x06),						//客户端注销命令
    FAST_CONNECT(0x07),					//快速连接命令发生在玩家在断线后重连情况，客户端传上自己的name和token，服务器验证成功后allow fastconnect
    PAUSE(0x08),						//由服务器发送给客户端，暂停发送数据
    RESUME(0x09),						//由服务器发送给客户端，恢复发送数据
    ERROR(0x0A),						//服务器向客户端发送该字段表示命令无法被解释执行或者被拒绝
    OK(0x0B),							//服务器向客户端发送该字段，表示正常，或者客户端向服务器返回，表示登陆请求结果正常
    HTTP_PROXY(0x0C),					//这个命令的包体是一个标准的HTTP头+体
    KICK(0x0D),							//服务器主动踢出其他设备的客户端后，并没有关闭连接，而告诉其被踢掉了，注意不会关闭网关连接
    GATEWAY_KICK(0x0E),					//服务器主动踢出某用户所有的快连，并没有关闭tcp连接，而告诉其被踢掉了，注意不会关闭网关连接
    PUSH(0x0F),							//服务器给客户端推送的size不大，客户端可以直接处理的内容
    GATEWAY_PUSH(0x10),
    NOTIFICATION(0x11),					//服务器向客户端发送消息的命令，参数是一个要被明文传输的标识，包过以keyvalue方式写入的复合数据
    GATEWAY_NOTIFICATION(0x12),			//网关通知消息,参数是一个要被明文传输的标识，包体以keyvalue方式写入的复合数据
    CHAT(0x13),							//聊天消息
    GATEWAY_CHAT(0x14),					//网关聊天消息 不会经过业务服务器，直接在网关服务器处理
    GROUP(0x15),						//讨论组
	GATEWAY_GROUP(0x16),				//网关讨论组消息，不会经过业务服务器，直接在网关服务器处理
    ACK(0x17),							//客户端对服务器返回已接受到消息
    NACK(0x18),
	SERVICE(0x19),						//代客提问。基本同chat
	UNKNOWN(-1);

    private long value;
    Cmd(long value)
    {
        this.value = value;
    }

	@Override
	public Short toValue() {
		// The cast keeps the low 16 bits; every listed code from 0x01 to 0x19 fits, so it comes
		// through unchanged.
		return (short) value;
	}
}
