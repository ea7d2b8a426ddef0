/*
 * MINA codec that adds no framing. Each decode turns all the bytes currently available into one
 * byte[] message, and encode wraps an outgoing byte[] in a buffer as it is. One encoder and one
 * decoder serve every session, which works because neither keeps any state.
 */
package com.telnovan.client.mina;

import com.telnovan.apache.mina.core.buffer.IoBuffer;
import com.telnovan.apache.mina.core.session.IoSession;
import com.telnovan.apache.mina.filter.codec.ProtocolCodecFactory;
import com.telnovan.apache.mina.filter.codec.ProtocolDecoder;
import com.telnovan.apache.mina.filter.codec.ProtocolDecoderAdapter;
import com.telnovan.apache.mina.filter.codec.ProtocolDecoderOutput;
import com.telnovan.apache.mina.filter.codec.ProtocolEncoder;
import com.telnovan.apache.mina.filter.codec.ProtocolEncoderAdapter;
import com.telnovan.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 收到的每个缓冲区作为一个byte[]消息；写出的byte[]原样发送
 */
public class ByteArrayCodecFactory implements ProtocolCodecFactory {

	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
			// Any message that isn't a byte[] fails this cast with ClassCastException.
			out.write(IoBuffer.wrap((byte[]) message));
		}
	};

	private final ProtocolDecoder decoder = new ProtocolDecoderAdapter() {
		@Override
		public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
			// Message boundaries follow the reads, not what the peer wrote in one go.
			byte[] bytes = new byte[in.remaining()];
			in.get(bytes);
			out.write(bytes);
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
