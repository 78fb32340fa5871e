/*
 * Checks the anvil plug-in end to end by starting a server in a temporary folder, loading the
 * built classes from target/classes, and typing console lines that place blocks, aim the player,
 * click, break and run commands. Each test reads back either the printed output or the saved
 * config.yml. Starting the server again inside a test reloads the plug-in from whatever config.yml
 * holds at that moment.
 */
package me.jalvanex.unlimitedanvil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in on a fresh stand-in server, which loads it from its plugin.yml, and drives it
 * through the server's console as a player would.
 */
public class UnlimitedAnvilTest {
	
	/**
	 * Each test gets an empty server root, so no config.yml carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything the server prints; the PrintStream is created with auto-flush on, so
	 * output is here as soon as a line is handled.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	@Before
	public void startServer() throws Exception {
		// The anvil list is static and outlives the server, so it is emptied here; otherwise
		// anvils from earlier tests would still count.
		Anvil.anvilobjects.clear();
		out.reset();
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		server.load(new File("target/classes"));
	}
	
	/**
	 * Runs console lines and returns what the console printed meanwhile.
	 */
	private String run(String... lines) throws Exception {
		// Clearing first means the result holds only the output of these lines.
		out.reset();
		for(String line : lines) server.dispatch(line);
		return out.toString();
	}
	
	/**
	 * Places an anvil with data 10 at "X Y Z", looks at it and types the command.
	 */
	private String atAnvil(String block, String command) throws Exception {
		return run("block " + block + " ANVIL 10", "look " + block, command);
	}
	
	private File configFile() {
		return new File(folder.getRoot(), "plugins/UnlimitedAnvil/config.yml");
	}
	
	private ConfigurationSection anvils() {
		return FileConfiguration.load(configFile()).getConfigurationSection("anvils");
	}
	
	@Test
	public void createSavesTheAnvil() throws Exception {
		run("perm ua.use");
		assertTrue(atAnvil("0 64 3", "/unlimitedanvil create").contains("Anvil created!"));
		// The saved keys are not known in advance, so the first key is read.
		ConfigurationSection anvil = anvils().getConfigurationSection(anvils().getKeys(false).iterator().next());
		assertEquals("world", anvil.getString("world"));
		assertEquals(0, anvil.getDouble("x"), 0);
		assertEquals(64, anvil.getDouble("y"), 0);
		assertEquals(3, anvil.getDouble("z"), 0);
	}
	
	@Test
	public void removeByCommand() throws Exception {
		run("perm ua.use");
		assertTrue(atAnvil("0 64 3", "/unlimitedanvil remove").contains("No anvils currently set!"));
		atAnvil("0 64 3", "/unlimitedanvil create");
		// The anvil at 0 64 3 is registered, but the one being looked at is not.
		assertTrue(atAnvil("3 64 0", "/unlimitedanvil remove").contains("Must be looking at an unlimited anvil!"));
		assertTrue(atAnvil("0 64 3", "/unlimitedanvil remove").contains("Anvil deleted!"));
		assertTrue(anvils().getKeys(false).isEmpty());
	}
	
	@Test
	public void commandRefusals() throws Exception {
		// A line without a leading slash runs as the console, which is refused. With a slash it
		// runs as the player, which is refused until ua.use is granted.
		assertTrue(run("unlimitedanvil create").contains("Console can't execute this command!"));
		assertTrue(atAnvil("0 64 3", "/unlimitedanvil create").contains("You don't have permission to do this!"));
		run("perm ua.use");
		assertTrue(run("/unlimitedanvil").contains("Usage: /unlimitedanvil [create/remove]"));
		assertTrue(run("/unlimitedanvil create now").contains("Usage: /unlimitedanvil [create/remove]"));
		assertTrue(run("block 0 64 3 STONE", "/unlimitedanvil create").contains("Must be looking at an anvil!"));
	}
	
	@Test
	public void useRepairsRegisteredAnvils() throws Exception {
		run("perm ua.use");
		atAnvil("0 64 3", "/unlimitedanvil create");
		atAnvil("3 64 0", "/unlimitedanvil create");
		// The anvil at 3 64 0 gets data 9, and a new anvil at 0 64 -3 is never registered.
		run("block 3 64 0 ANVIL 9", "block 0 64 -3 ANVIL 10");
		// The clicks are expected to turn data 10 into 2 and 9 into 1, and to leave the
		// unregistered anvil at 10.
		assertEquals("ANVIL 2\nANVIL 1\nANVIL 10\n", run("click 0 64 3", "click 3 64 0", "click 0 64 -3", "block 0 64 3", "block 3 64 0", "block 0 64 -3"));
	}
	
	@Test
	public void breakUnregisters() throws Exception {
		run("perm ua.use");
		atAnvil("0 64 3", "/unlimitedanvil create");
		atAnvil("3 64 0", "/unlimitedanvil create");
		assertFalse(run("break 3 64 0").contains("Must be looking"));
		assertEquals(1, anvils().getKeys(false).size());
		// The anvil is placed again and clicked, and its data stays 10, so breaking it dropped it
		// from the list.
		assertEquals("ANVIL 10\n", run("block 3 64 0 ANVIL 10", "click 3 64 0", "block 3 64 0"));
	}
	
	@Test
	public void loadsAnvilsAtStart() throws Exception {
		Files.write(configFile().toPath(), ("anvils:\n  a: {world: world, x: 0.0, y: 64.0, z: 3.0}\n"
				+ "  b: {world: world, x: 3.0, y: 64.0, z: 0.0}\n").getBytes());
		startServer();
		assertEquals("ANVIL 2\nANVIL 2\n", run("block 0 64 3 ANVIL 10", "block 3 64 0 ANVIL 10", "click 0 64 3", "click 3 64 0", "block 0 64 3", "block 3 64 0"));
		// A config with no anvils section must print the load error while the server starts.
		Files.write(configFile().toPath(), "other: 1\n".getBytes());
		startServer();
		assertTrue(out.toString().contains("Could not load anvils! Check config.yml!"));
	}
	
	@Test
	public void newAnvilAfterRemoveKeepsTheOthers() throws Exception {
		run("perm ua.use");
		atAnvil("0 64 3", "/unlimitedanvil create");
		atAnvil("3 64 0", "/unlimitedanvil create");
		atAnvil("0 64 3", "/unlimitedanvil remove");
		atAnvil("0 64 -3", "/unlimitedanvil create");
		startServer();
		// Both anvils are expected to reach data 2, so the saved file still holds the anvil at 3
		// 64 0 next to the new one.
		assertEquals("ANVIL 2\nANVIL 2\n", run("block 3 64 0 ANVIL 10", "block 0 64 -3 ANVIL 10", "click 3 64 0", "click 0 64 -3", "block 3 64 0", "block 0 64 -3"));
	}

}
