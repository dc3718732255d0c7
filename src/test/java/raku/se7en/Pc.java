package raku.se7en;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/** The PC side in tests: receives the app's datagrams on 127.0.0.1:7777. */
class Pc implements AutoCloseable {

	final DatagramSocket socket;

	Pc() throws IOException {
		socket = new DatagramSocket(7777, InetAddress.getByName("127.0.0.1"));
	}

	/** The text of the next datagram, or null when none comes within the given time. */
	String receive(int millis) throws IOException {
		socket.setSoTimeout(millis);
		DatagramPacket packet = new DatagramPacket(new byte[256], 256);
		try {
			socket.receive(packet);
		} catch (SocketTimeoutException e) {
			return null;
		}
		return new String(packet.getData(), 0, packet.getLength());
	}

	String receive() throws IOException {
		return receive(2000);
	}

	/** Waits out the threads that send late (a tap's LEFT_UP after 150 ms), then closes. */
	@Override
	public void close() throws InterruptedException {
		Thread.sleep(250);
		socket.close();
	}
}
