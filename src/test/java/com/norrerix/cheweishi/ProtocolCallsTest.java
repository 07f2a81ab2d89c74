/*
 * Calls TbitProtocol methods that no screen uses, directly, after a login against the stub server.
 * It then checks the app's shared state (team list, car maps, current car) and the commands the
 * stub recorded. Each test that needs a session calls login first; the server list is also read
 * before any login.
 */
package com.norrerix.cheweishi;

import com.norrerix.cheweishi.bean.Car;
import com.norrerix.cheweishi.bean.Response;
import com.norrerix.cheweishi.bean.Server;
import com.norrerix.cheweishi.bean.Team;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The TbitProtocol calls no screen makes, run as a caller would after TbitProtocol.Login. */
public class ProtocolCallsTest extends AppTestBase {

    private TbitProtocol login() {
        app().user.setName(USER);
        app().user.setPsw(PASSWORD);
        // A null return counts as a successful login here.
        assertNull(app().tbitPt.Login());
        return app().tbitPt;
    }

    private static String describe(Team t) {
        // Each team becomes id<parentId:carIds; for example, team 101 under 100 with car 1001
        // reads "101<100:1001,".
        StringBuilder sb = new StringBuilder().append(t.getTeamID()).append('<').append(t.getParentTeamID()).append(':');
        for (Car c : t.getCars())
            sb.append(c.getCarID()).append(',');
        return sb.toString();
    }

    private String commands() {
        StringBuilder sb = new StringBuilder();
        // Lists every command the stub received, in order, as carId type name value with a bar
        // after each; an empty value leaves a trailing space, as in "1002 2 3 |".
        for (StubServer.Command c : StubServer.commands())
            sb.append(c.carId).append(' ').append(c.commandType).append(' ').append(c.commandName).append(' ')
                    .append(c.commandValue).append('|');
        return sb.toString();
    }

    @Test
    public void fleetStructureCarInfoAndPositionSyncs() throws Exception {
        TbitProtocol p = login();
        p.teamMgr();
        List<Team> teams = app().user.getTeamList();
        assertEquals(3, teams.size());
        assertEquals("100<0:1003,", describe(teams.get(0)));
        assertEquals("101<100:1001,", describe(teams.get(1)));
        assertEquals("102<100:1002,", describe(teams.get(2)));
        // carNOIdMap maps a device number string to its car id.
        assertEquals(Integer.valueOf(1002), app().carNOIdMap.get("860001002"));

        p.teamGetCarInfo(1002);
        assertEquals("李娜", app().curCar.getDriver());

        p.T_getOnlineSyn();
        assertTrue(app().carMap.get(1001).isOnline());
        assertEquals(42, app().carMap.get(1001).getSpeed());
        assertFalse(app().carMap.get(1003).isOnline());

        p.T_LastPosition();
        assertEquals(22.5775, app().carMap.get(1003).getPos().getLa(), 1e-6);
        assertEquals(22.5432, app().carMap.get(1002).getPos().getLa(), 1e-6);

        StubServer.report(1001, 22.55, 113.96, 30, null);
        app().carId = 1001;
        // Only the current car, chosen through app().carId, is refreshed: 1001 takes the reported
        // position, while 1003 keeps the one from T_LastPosition.
        p.T_LastPositionSyn();
        assertEquals(22.55, app().carMap.get(1001).getPos().getLa(), 1e-6);
        assertEquals(22.5775, app().carMap.get(1003).getPos().getLa(), 1e-6);
    }

    @Test
    public void teamCommandsReachTheServerAsNamed() throws Exception {
        TbitProtocol p = login();
        p.teamMgr();
        p.teamGetCarInfo(1002);
        assertTrue(p.teamCarLocation(1002));
        assertTrue(p.teamShefang(1002));
        assertTrue(p.teamChefang(1002));
        assertTrue(p.teamKaiyou(1002));
        assertTrue(p.teamDuanyou(1002));
        assertTrue(p.teamCarRestart(1002));
        assertTrue(p.teamCarSetParam("SPEED", "100", 1002));
        // Each call adds one line; the fixed commands share type 2 with codes 3, 0, 1 and 2 and a
        // value of 1, 0 or empty, while the parameter set goes as type 1 under its own name.
        assertEquals("1002 2 3 |1002 2 0 1|1002 2 0 0|1002 2 1 1|1002 2 1 0|1002 2 2 1|1002 1 SPEED 100|",
                commands());

        p.teamGetCarInfo(1003);
        // The same arm command returns false for car 1003.
        assertFalse(p.teamShefang(1003));
    }

    @Test
    public void positionQueryParameterCheckServersAndPush() throws Exception {
        Server[] servers = app().tbitPt.getServerList();
        assertEquals(2, servers.length);
        assertEquals("华北服务器", servers[1].getServerName());
        assertEquals("http://www.carwatch.example/", servers[1].getServerUrl());
        TbitProtocol p = login();
        p.teamGetCarInfo(1001);
        assertTrue(p.checkParam("SPEED"));
        p.C_getPos();
        // C_getPos sends in the background, so the test waits for the stub's log; the checkParam
        // query comes first, as a type 0 line named SPEED.
        waitUntil("the locate command", new Callable<Boolean>() {
            public Boolean call() {
                return commands().equals("1001 0 SPEED |1001 2 3 |");
            }
        });

        // Before commitPush the client id has no push record and ret is false; after it, both ret
        // and result are true.
        assertFalse(p.getPush("cid-p6").ret);
        assertTrue(p.commitPush("1001,1002,1003", "cid-p6", "cn", "android").ret);
        Response push = p.getPush("cid-p6");
        assertTrue(push.ret && push.result);
    }
}
