/*
 * Each test runs the configuration read from the working directory, starts the service, adds
 * notifications and waits for the resulting mail on the local SMTP server. Delivery is checked by
 * waiting rather than right after addNotification, since mails go out on the manager's thread.
 * setUp initializes before every test, every test calls start in its body, and tearDown stops the
 * service. The last test re-initializes on a rewritten copy of the configuration in a temporary
 * folder.
 */
package com.torretix.products.gateway.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.torretix.products.gateway.notification.impl.EventFailureNotification;
import com.torretix.products.gateway.notification.impl.EventNotification;
import com.torretix.products.gateway.notification.impl.EventSuccessfulNotification;
import com.torretix.products.gateway.notification.impl.GenericNotification;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
	Drives the notification service on the project's own configuration (config/notification) against GreenMail 
	on 127.0.0.1:25, the host and port that MailSender uses.
*/
public class NotificationServiceMailTest {

	/**
	 * A GreenMail SMTP server runs for the length of each test and catches the mails sent to this
	 * host and port.
	 */
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Rule
	public TemporaryFolder base = new TemporaryFolder();

	/**
	 * JUnit creates a new test instance per test, so this field is set again each time, and setUp
	 * initializes it before every test.
	 */
	private NotificationService service = NotificationService.getInstance();
	private HashMap eventParameters = new HashMap();

	@Before
	public void setUp() throws Exception {
		// "." is the working directory, so the tests must run where config/notification exists;
		// the last test also copies from there by relative path.
		service.initialize(".");
		eventParameters.put("QueueType", "OutboundQueue");
		eventParameters.put("ErrorCode", "E-4711");
		eventParameters.put("ErrorMessage", "Target site did not answer");
	}

	@After
	public void tearDown() {
		// Pairs with the start call made in every test body.
		service.stop();
	}

	private MimeMessage receiveOne() {
		// Waits up to 5000 ms for at least one mail, then requires exactly one, which also shows
		// that any mail that should have been dropped has not arrived by then.
		assertTrue("no mail received", greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(1, mails.length);
		return mails[0];
	}

	private void assertMail(String to, String subject, String body) throws Exception {
		MimeMessage mail = receiveOne();
		assertEquals("gateway-notification@example.com", mail.getFrom()[0].toString());
		assertEquals(to, mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals(subject, mail.getSubject());
		// Line ends are turned from CRLF into LF so the body can be compared with the "\n" strings
		// below.
		assertEquals(body, GreenMailUtil.getBody(mail).replace("\r\n", "\n"));
	}

	@Test
	public void eventFailureIsMailedWithItsTemplateFilled() throws Exception {
		service.start();
		service.addNotification(new EventFailureNotification("jsmith", "Order 1001 transfer", eventParameters,
			"RECEIVED->QUEUED->FAILED", "gateway01", "SiteA: FAILED"));
		// The expected body embeds eventParameters.toString(), built from the same map, so the
		// HashMap's iteration order matches on both sides.
		assertMail("john.smith@example.com", "Event Order 1001 transfer failed on gateway01",
			"Dear jsmith,\n\nthe event Order 1001 transfer failed in OutboundQueue on host gateway01.\n"
			+ "Error code: E-4711\nError message: Target site did not answer\n"
			+ "Event parameters: " + eventParameters + "\nState transitions: RECEIVED->QUEUED->FAILED\n"
			+ "Processing status on target sites: SiteA: FAILED");
	}

	@Test
	public void eventSuccessIsMailedWithItsTemplateFilled() throws Exception {
		service.start();
		service.addNotification(new EventSuccessfulNotification("adoe", "Order 1002 transfer", eventParameters,
			"RECEIVED->QUEUED->DELIVERED", "gateway02", "SiteB: DELIVERED"));
		// Unlike the failure mail, this one has no error code or error message lines, although the
		// map still holds ErrorCode.
		assertMail("anna.doe@example.com", "Event Order 1002 transfer processed on gateway02",
			"Dear adoe,\n\nthe event Order 1002 transfer was processed in OutboundQueue on host gateway02.\n"
			+ "Event parameters: " + eventParameters + "\nState transitions: RECEIVED->QUEUED->DELIVERED\n"
			+ "Processing status on target sites: SiteB: DELIVERED");
	}

	@Test
	public void genericNotificationIsMailedWithItsTexts() throws Exception {
		service.start();
		service.addNotification(new GenericNotification("jsmith", "Gateway restarted", "The gateway was restarted."));
		assertMail("john.smith@example.com", "Gateway restarted", "The gateway was restarted.");
	}

	@Test
	public void unknownUserIsMailedAtDefaultUserAddress() throws Exception {
		service.start();
		service.addNotification(new GenericNotification("mmiller", "Gateway restarted", "The gateway was restarted."));
		// mmiller is expected to have no entry of its own, so the mail goes to the defaultUser
		// address.
		assertEquals("gateway-admin@example.com", receiveOne().getRecipients(Message.RecipientType.TO)[0].toString());
	}

	@Test
	public void notificationAddedBeforeStartIsDropped() throws Exception {
		// Added after initialize but before start; only the later "After start" mail may arrive.
		service.addNotification(new GenericNotification("jsmith", "Before start", "Dropped"));
		service.start();
		service.addNotification(new GenericNotification("jsmith", "After start", "Sent"));
		assertEquals("After start", receiveOne().getSubject());
	}

	@Test
	public void failedSendIsLoggedAndServiceGoesOn() throws Exception {
		service.start();
		// no formatter is configured for EventNotification itself
		service.addNotification(new EventNotification("jsmith", "Order 1003 transfer", eventParameters,
			"RECEIVED", "gateway01", "SiteA: QUEUED"));
		// The failed event produces no mail, so exactly one mail, this one, shows that the service
		// still delivers after a failed send.
		service.addNotification(new GenericNotification("jsmith", "Still running", "Sent after a failed send"));
		assertEquals("Still running", receiveOne().getSubject());
	}

	@Test
	public void notificationWithoutFormatterIsNotFormattedByAnother() throws Exception {
		// the shipped configuration with no formatter for EventSuccessfulNotification
		Path root = base.getRoot().toPath();
		Files.createDirectories(root.resolve("config/notification/templates"));
		// Copies only the failure template and the ids file that the rewritten configuration still
		// needs.
		for (String file : new String[] {"templates/event-failure-mail.xml", "communication-ids.properties"}) {
			Files.copy(Path.of("config/notification", file), root.resolve("config/notification/" + file));
		}
		// (?s) lets . cross line breaks, [^<]* keeps the match inside the Class element, and the
		// lazy .*? stops at the first closing tag, so only the success formatter's block is
		// removed.
		Files.writeString(root.resolve("config/notification/notification-config.xml"),
			Files.readString(Path.of("config/notification/notification-config.xml")).replaceAll(
			"(?s)<MessageFormatter>\\s*<Class>[^<]*EvtSuccessfulMailMsgFormatter.*?</MessageFormatter>", ""));
		service.initialize(root.toString());
		service.start();
		service.addNotification(new EventSuccessfulNotification("adoe", "Order 1002 transfer", eventParameters,
			"RECEIVED->QUEUED->DELIVERED", "gateway02", "SiteB: DELIVERED"));
		service.addNotification(new EventFailureNotification("jsmith", "Order 1001 transfer", eventParameters,
			"RECEIVED->QUEUED->FAILED", "gateway01", "SiteA: FAILED"));
		// Only the failure mail may arrive, which shows the success notification was not formatted
		// with the failure formatter.
		assertEquals("Event Order 1001 transfer failed on gateway01", receiveOne().getSubject());
	}
}
