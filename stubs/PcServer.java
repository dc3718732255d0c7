// Stand-in for the PC program that receives this app's datagrams (the real one cannot be had here).
// It listens on UDP port 7777 and prints the text of each datagram on a line of its own.
// Run: java stubs/PcServer.java
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class PcServer {
	public static void main(String[] args) throws Exception {
		try (DatagramSocket socket = new DatagramSocket(7777)) {
			byte[] buffer = new byte[1024];
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				System.out.println(new String(packet.getData(), 0, packet.getLength()));
			}
		}
	}
}
