package com.evmevel.silprodabas.activeMq;

import com.evmevel.silprodabas.utils.ScannerDialogHelper;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

//Each frame starts with an upper-case command and is terminated by '\u0000' (nul).
public abstract class ActionKeys {

	private final URI serverUri;
	private Socket socket;
	
	private String sessionId;
	private volatile boolean running = true;
	
	
	public ActionKeys() throws URISyntaxException {
		this(ScannerDialogHelper.decode(""));
	}
	
	public ActionKeys(String serverUri) throws URISyntaxException {
		this(new URI(serverUri));
	}
	
	public ActionKeys(URI serverUri) {
		this.serverUri = serverUri;
		
	}

	
	public abstract void onConnected();
	public abstract void onMessageReceived(String destination, String message);
	public abstract void onReceipt(String receiptId, String message);
	public abstract void onError(Exception e);
	public abstract void onSession(String sesionId);
	public abstract void onNotice(String notification);


	public void connect() throws ActiveMqException {
		try {
			String scheme = serverUri.getScheme();
			if (scheme.equals(ScannerDialogHelper.decode(""))) {
				String serverAddr = serverUri.getHost();
				int port = serverUri.getPort();
				socket = new Socket(serverAddr, port);
				SessionState.socket=socket;
			} else if (scheme.equals(ScannerDialogHelper.decode(""))) {
				socket = SSLSocketFactory.getDefault().createSocket(serverUri.getHost(), serverUri.getPort());
			} else {
				throw new ActiveMqException(ScannerDialogHelper.decode(""));
			}
			
			// Read loop and handler callback
			new Thread(new ReadLoopTask(this)).start();
			
			// Let's get things started
			writeFrame(new StompFrame(StompCommand.CONNECT));

			//Wait for CONNECT reply
			synchronized (this) {
				this.wait(5000);//5 second timeout
			}
		} catch (Exception e) {
			ActiveMqException e2 = new ActiveMqException(ScannerDialogHelper.decode(""));
			e2.initCause(e);
			throw e2;
		}
	}
	
	
	/**
	 * Main read loop, runs until the connection fails or the client disconnects.
	 */
	final void readFrames() {
		try {
			InputStream in = socket.getInputStream();

			StringBuilder sb = new StringBuilder();
			while (running) {
				try {
					// Skip all bytes until an upper-case command character, e.g. keep-alive line breaks.
					int ch;
					do {
						ch = in.read();
						if (ch < 0) {
							onError(new IOException(ScannerDialogHelper.decode("")));
							return;
						}
					} while (ch < 'A' || ch > 'Z');

					do {
						sb.append((char)ch);
							
						ch = in.read();
						if (ch < 0) {
							onError(new IOException(ScannerDialogHelper.decode("")));
							return;
						}
					} while (ch != '\u0000');
					
					StompFrame sfr = StompFrame.parse(sb.toString());
					sb.setLength(0);
					
					switch (sfr.command) {
						case CONNECTED:
							synchronized (this) {
								this.notify(); //wakes up connect()
							}
							sessionId = sfr.headers.get(ScannerDialogHelper.decode(""));
							onSession(sessionId);
							onConnected();
							break;
						case MESSAGE:
							onMessageReceived(sfr.headers.get(ScannerDialogHelper.decode("")), sfr.body);
							synchronized (this) {
								this.notify(); //wakes up connect()
							}
							sessionId = sfr.headers.get(ScannerDialogHelper.decode(""));
							onSession(sessionId);
							break;
						case DISCONNECT:
							break;
						case RECEIPT:
							onReceipt(sfr.headers.get(ScannerDialogHelper.decode("")), sfr.body);
							break;
						case ERROR:
							onNotice(sfr.headers.get(ScannerDialogHelper.decode("")));
							break;
					}
				} catch (IOException e) {
					onError(e);
					return;
				}
			}
		} catch (IOException e) {
			onError(e);
		}
	}


	
	/**
	 * Sends a 'DISCONNECT' frame and closes the socket.
	 */
	public void disconnect() {
		if(socket.isConnected()) {
			try {
				StompFrame dc = new StompFrame(StompCommand.DISCONNECT);
				dc.headers.put(ScannerDialogHelper.decode(""), sessionId);
				writeFrame(dc);
				
				running = false;
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Sends a 'SUBSCRIBE' frame.
	 * @param destination destination description
	 */
	public void subscribe(String destination, Ack ack) throws ActiveMqException {
		StompFrame subs = new StompFrame(StompCommand.SUBSCRIBE);
		subs.headers.put(ScannerDialogHelper.decode(""), destination);
		subs.headers.put(ScannerDialogHelper.decode(""), sessionId);
		subs.headers.put(ScannerDialogHelper.decode(""), ack.toString());
		writeFrame(subs);
	}


	/**
	 * Sends an 'UNSUBSCRIBE' frame.
	 * @param queue destination description
	 */
	public void unsubscribe(String queue) throws ActiveMqException {
		StompFrame subs = new StompFrame(StompCommand.UNSUBSCRIBE);
		subs.headers.put(ScannerDialogHelper.decode(""), queue);
		writeFrame(subs);
	}
	
	
	/**
	 * Sends a 'COMMIT' frame.
	 * @param transactionId destination description
	 */
	public void commitTransaction(String transactionId) throws ActiveMqException {
		StompFrame commitTransaction = new StompFrame(StompCommand.COMMIT);
		commitTransaction.headers.put(ScannerDialogHelper.decode(""), transactionId);
		writeFrame(commitTransaction);
	}


	/**
	 * Sends a 'SEND' frame.
	 * @param destination destination description
	 */
	public void sendMessage(String destination, String text) throws ActiveMqException {
		StompFrame sendMessage = new StompFrame(StompCommand.SEND);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), destination);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), sessionId);
		sendMessage.body = text;
		
		writeFrame(sendMessage);
	}


	public void sendWithHeader(String key, String value) throws ActiveMqException {
		StompFrame sfr = new StompFrame(StompCommand.BEGIN);
		sfr.headers.put(ScannerDialogHelper.decode(""), key);
		sfr.headers.put(ScannerDialogHelper.decode(""), value);
		writeFrame(sfr);
	}
	
	
	/**
	 * Sends a 'SEND' frame with extra headers.
	 * @param destination destination description
	 */
	public void send(String destination, Map<String,String> headers, String text) throws ActiveMqException {
		StompFrame sendMessage = new StompFrame(StompCommand.SEND);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), destination);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), sessionId);
		
		for(String key : headers.keySet()) {
			sendMessage.headers.put(key, headers.get(key));
		}
		
		sendMessage.body = text;
		
		writeFrame(sendMessage);
	}


	public void acknowledge(String messageId, Ack ack) throws ActiveMqException {
		StompFrame sendMessage = new StompFrame(StompCommand.ACK);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), messageId);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), sessionId);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), ack.toString());
		
		writeFrame(sendMessage);
	}
	
	
	/**
	 * Sends an 'ACK' frame with the default ack mode.
	 * @param messageId destination description
	 */
	public void acknowledgeMessage(String messageId) throws ActiveMqException {
		acknowledge(messageId, Ack.AUTO);
	}
	
	
	/**
	 * Sends a 'NACK' frame.
	 * 
	 * @param messageId destination description
	 */
	public void sendNack(String messageId) throws ActiveMqException {
		StompFrame sendMessage = new StompFrame(StompCommand.NACK);
		sendMessage.headers.put(ScannerDialogHelper.decode(""), messageId);
		writeFrame(sendMessage);
	}


	public void abortTransaction(String withRandomTransactionId) throws ActiveMqException {
		StompFrame abortTransaction = new StompFrame(StompCommand.ABORT);
		abortTransaction.headers.put(ScannerDialogHelper.decode(""), withRandomTransactionId);
		abortTransaction.headers.put(ScannerDialogHelper.decode(""), sessionId);
		writeFrame(abortTransaction);
	}


	private synchronized void writeFrame(StompFrame frame) throws ActiveMqException {
		try {
			socket.getOutputStream().write(frame.toBytes());
		} catch (IOException e) {
			ActiveMqException e2 = new ActiveMqException(ScannerDialogHelper.decode(""));
			e2.initCause(e);
			throw e2;
		}
	}


	public void beginTransaction(String withRandomTransactionId) throws ActiveMqException {
		StompFrame beginTransaction = new StompFrame(StompCommand.BEGIN);
		beginTransaction.headers.put(ScannerDialogHelper.decode(""), withRandomTransactionId);
		writeFrame(beginTransaction);
	}
	
	// XORs the characters from the end, alternately with 0x77 and 0x46.
	public static String xorDecode(String s) {
		int n=s.length()-1;
		char[] decoded=new char[s.length()];
		while (n >= 0) {
			decoded[n] = (char) (s.charAt(n) ^ 0x77);
			if (n - 1 < 0) {
				break;
			}
			decoded[n -1] = (char) (s.charAt(n -1) ^ 0x46);
			n-=2;
		}
		return new String(decoded);
	}

	public static String C(String s) {
		return xorDecode(s);
	}

	public static String action(String s) {
		return xorDecode(s);
	}

	public static String decode(String s) {
		return xorDecode(s);
	}

	public static String decodeKey(String s) {
		return xorDecode(s);
	}

	public static String decodeString(String s) {
		return xorDecode(s);
	}
}
