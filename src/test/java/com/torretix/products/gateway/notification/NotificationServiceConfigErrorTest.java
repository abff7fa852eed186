/*
 * Each test writes its files into a fresh temporary base folder, optionally fills the CONFIG
 * template through writeConfig, and then calls initialize on that folder through
 * assertInitializeFails. That helper expects a GatewayException and checks the innermost cause's
 * message for a fragment, so the check holds however deeply the real error is wrapped. setUp
 * writes a valid template and ids file before every test.
 */
package com.torretix.products.gateway.notification;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torretix.products.gateway.util.GatewayException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
	Mistakes in a base folder that make NotificationService.initialize(..) throw GatewayException. 
	Each test breaks one part of an otherwise working configuration.
*/
public class NotificationServiceConfigErrorTest {

	/**
	 * Path of the configuration under the base folder; missingConfigFileFails writes nothing here.
	 */
	private static final String CONFIG_PATH = "config/notification/notification-config.xml";

	private static final String MANAGER_CLASS = "com.torretix.products.gateway.notification.impl.DefaultNotificationManager";

	/**
	 * The three %s slots are filled in order with the manager class, the FormatFile name and the
	 * CommunicationIdsFile value; for example, writeConfig(MANAGER_CLASS, "missing-template.xml",
	 * "ids.properties") puts missing-template.xml into FormatFile.
	 */
	private static final String CONFIG = "<NotificationServiceConfig>"
		+ "<NotificationManager><Class>%s</Class></NotificationManager>"
		+ "<NotificationSender Name=\"MailSender\">"
		+ "<Class>com.torretix.products.gateway.notification.mail.MailSender</Class>"
		+ "<Notification><Class>com.torretix.products.gateway.notification.impl.EventFailureNotification</Class>"
		+ "<MessageFormatter><Class>com.torretix.products.gateway.notification.mail.EvtFailureMailMsgFormatter</Class>"
		+ "<FormatFile>%s</FormatFile></MessageFormatter></Notification>"
		+ "<CommunicationIdReader><Class>com.torretix.products.gateway.notification.impl.DefaultCommunicationIdReader</Class>"
		+ "<Param Name=\"CommunicationIdsFile\" Value=\"%s\"/></CommunicationIdReader>"
		+ "</NotificationSender></NotificationServiceConfig>";

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so a file written by one test
	 * never reaches another.
	 */
	@Rule
	public TemporaryFolder base = new TemporaryFolder();

	@Before
	public void setUp() throws IOException {
		// Valid targets for FormatFile and CommunicationIdsFile at the folder root, so a test that
		// names both breaks only the part it changes.
		write("template.xml", "<MailMessageFormat><Subject>[HOST]</Subject><Message>[ERROR_MSG]</Message></MailMessageFormat>");
		write("ids.properties", "defaultUser=gateway-admin@example.com");
	}

	private void write(String path, String text) throws IOException {
		File file = new File(base.getRoot(), path);
		// Creates config/notification for CONFIG_PATH; for files at the root the folder already
		// exists.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private void writeConfig(String managerClass, String formatFile, String idsFile) throws IOException {
		write(CONFIG_PATH, String.format(CONFIG, managerClass, formatFile, idsFile));
	}

	/**
	 * If initialize succeeds, fail throws an AssertionError, which is not a GatewayException and
	 * so escapes the catch and fails the test.
	 */
	private void assertInitializeFails(String expectedMessage) {
		try {
			NotificationService.getInstance().initialize(base.getRoot().getPath());
			fail("GatewayException expected");
		} catch (GatewayException e) {
			Throwable cause = e;
			// Follows the cause chain to its end, because the expected fragment is checked in the
			// innermost exception's message.
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
			assertTrue(cause.getMessage(), cause.getMessage().contains(expectedMessage));
		}
	}

	@Test
	public void missingConfigFileFails() {
		assertInitializeFails("notification-config.xml] not found");
	}

	@Test
	public void wrongRootElementFails() throws IOException {
		write(CONFIG_PATH, "<Config/>");
		assertInitializeFails("Invalid root element [Config]");
	}

	@Test
	public void missingTemplateFileFails() throws IOException {
		writeConfig(MANAGER_CLASS, "missing-template.xml", "ids.properties");
		assertInitializeFails("missing-template.xml] not found");
	}

	@Test
	public void idsFileThatIsNotPropertiesFails() throws IOException {
		writeConfig(MANAGER_CLASS, "template.xml", "ids.txt");
		// ids.txt is never written, so the test expects the extension to be rejected rather than a
		// not-found message.
		assertInitializeFails("supports only '.properties'");
	}

	@Test
	public void classThatDoesNotLoadFails() throws IOException {
		writeConfig("com.torretix.products.gateway.notification.impl.NoSuchManager", "template.xml", "ids.properties");
		// Only the unloadable class name is expected in the innermost message.
		assertInitializeFails("NoSuchManager");
	}
}
