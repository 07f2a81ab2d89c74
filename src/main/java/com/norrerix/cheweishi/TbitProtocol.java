/*
 * Wraps a TbitHttpClient and applies its answers to the shared TbitApplication state: the
 * signed-in user, the current car glob.curCar, the id-keyed glob.carMap, glob.carNOIdMap,
 * glob.cars and glob.history. A car load, C_LoadCarDataSyn or teamMgr, has to run before most
 * other calls, because they read glob.curCar or look up ids in glob.carMap. The plain methods
 * block the caller on the network. C_getPos, C_SF, C_CF, C_Logout and C_History instead start a
 * new Thread and return at once, and only C_History reports back, through the listener given to
 * setHistoryListener.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrerix.cheweishi.bean.AlarmStatus;
import com.norrerix.cheweishi.bean.Car;
import com.norrerix.cheweishi.bean.Notice;
import com.norrerix.cheweishi.bean.OfflineInstruction;
import com.norrerix.cheweishi.bean.Online;
import com.norrerix.cheweishi.bean.Policy;
import com.norrerix.cheweishi.bean.Position;
import com.norrerix.cheweishi.bean.Response;
import com.norrerix.cheweishi.bean.Server;
import com.norrerix.cheweishi.bean.Team;
import com.norrerix.cheweishi.bean.TelFare;
import com.norrerix.cheweishi.util.FullCharConverter;
import com.norrerix.cheweishi.util.TbitHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TbitProtocol implements HandleOnReceive {

    /**
     * Shared application state read and written here; this class keeps no car data of its own.
     */
    private TbitApplication glob;

    /**
     * Public so callers can reach the HTTP client directly; every request in this class goes
     * through this one instance.
     */
    public TbitHttpClient tbitHttpClient = new TbitHttpClient();

    /**
     * Read only when a C_History request finishes; while it is null the history is stored without
     * any callback.
     */
    private HandleHistory historyListener;

    public void setLanguage(String language) {
        tbitHttpClient.setLanguage(language);
    }

    public TbitProtocol(TbitApplication glob) {
        this.glob = glob;
    }

    /**
     * Sends the stored user name and password of glob.user and returns the client's answer
     * unchanged; the constant 3 is passed through as is.
     */
    public String Login() {
        return tbitHttpClient.login(glob.user.getName(),
                glob.user.getPsw(), 3);
    }

    /**
     * Copies nine fields into the car that was current when asked, also when another car has
     * been made current meanwhile. Its position and policy stay as they were. A null result
     * changes nothing.
     */
    public void C_Info() {
        Car curCar = glob.curCar;
        Car car = tbitHttpClient.getCarInfo(curCar.getCarID());
        if (car != null) {
            Log.i("xxxx", "--" + car.toString());
            curCar.setDriver(car.getDriver());
            curCar.setDriverTel(car.getDriverTel());
            curCar.setJoinTime(car.getJoinTime());
            curCar.setOverServiceTime(car.getOverServiceTime());
            curCar.setSimNO(car.getSimNO());
            curCar.setAddress(car.getAddress());
            curCar.setBrand(car.getBrand());
            curCar.setCarColor(car.getCarColor());
            curCar.setCarType(car.getCarType());
        }
    }

    public void C_Policy() {
        Car curCar = glob.curCar;
        Policy policy = tbitHttpClient.getPolicyInfo(curCar.getCarID());
        // A policy without a policy number counts the same as a null policy, so the car keeps the
        // policy it already had.
        if (policy != null && policy.getPolicyNO() != null) {
            curCar.setPolicy(policy);
        }
    }

    public void C_getPos() {
        // Fire-and-forget: the boolean from sendCommand is dropped, and the car id is read on the
        // worker thread, so it belongs to whichever car is current when the thread runs.
        new Thread() {
            @Override
            public void run() {
                tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "3", null);
            }
        }.start();
    }

    /**
     * Sets online flag and speed for each car in the reply; every returned id must already be a
     * key of glob.carMap, since the lookup result is used without a null check. Cars missing from
     * the reply keep their old values.
     */
    public void C_getOnlineSyn() {
        Online[] onlineArray = tbitHttpClient.getOnline();
        if (onlineArray != null && onlineArray.length > 0) {
            for (Online o : onlineArray) {
                glob.carMap.get(o.getCarId()).setOnline(o.isOnline());
                glob.carMap.get(o.getCarId()).setSpeed(o.getSpeed());
            }
        }
    }

    /**
     * Performs the same update as C_getOnlineSyn, in the same way.
     */
    public void T_getOnlineSyn() {
        Online[] onlineArray = tbitHttpClient.getOnline();
        if (onlineArray != null && onlineArray.length > 0) {
            for (Online o : onlineArray) {
                glob.carMap.get(o.getCarId()).setOnline(o.isOnline());
                glob.carMap.get(o.getCarId()).setSpeed(o.getSpeed());
            }
        }
    }

    public void C_GetAllLastPositionSyn() {
        // The request covers every loaded car: keys {5, 7} of glob.carMap become the list [5, 7],
        // in the map's iteration order.
        List<Integer> carIds = new ArrayList<Integer>();
        Set<Integer> set = glob.carMap.keySet();
        Iterator<Integer> i = set.iterator();
        while (i.hasNext()) {
            carIds.add(i.next());
        }

        Position[] positions = tbitHttpClient.getLastPosition(carIds);
        if (positions != null && positions.length > 0) {
            for (Position p : positions) {
                // Each position is stored on the car named by its own id rather than matched by
                // array index, so the reply order does not matter.
                glob.carMap.get(p.getCarId()).setPos(p);
            }
        }
    }


    public void C_LastPositionSyn() {
        List<Integer> carIds = new ArrayList<Integer>();
        // Only the current car is asked for, but the first position is stored under the car id it
        // carries, which must be present in glob.carMap.
        carIds.add(glob.curCar.getCarID());

        Position[] positions = tbitHttpClient.getLastPosition(carIds);
        if (positions != null && positions.length > 0) {
            glob.carMap.get(positions[0].getCarId()).setPos(positions[0]);
        }
    }

    public void T_LastPositionSyn() {
        List<Integer> carIds = new ArrayList<Integer>();
        // Unlike C_LastPositionSyn, the id comes from glob.carId, and the first position is stored
        // under that id whatever id the position itself carries.
        carIds.add(glob.carId);

        Position[] positions = tbitHttpClient.getLastPosition(carIds);
        if (positions != null && positions.length > 0) {
            glob.carMap.get(glob.carId).setPos(positions[0]);
        }
    }

    public String getUserMessage() {
        // Stays null when the client returns no buffer; otherwise it becomes the buffer's text.
        String messageResult = null;

        StringBuffer messages = tbitHttpClient.getUserMessage();
        if (messages != null) {
            messageResult = messages.toString();
        }

        return messageResult;
    }

    public void T_LastPosition() {
        List<Integer> carIds = new ArrayList<Integer>();

        // Collects the id of every car in every team of glob.user, duplicates included, so the
        // team list must already be set, as teamMgr does.
        List<Team> teams = glob.user.getTeamList();
        for (Team t : teams) {
            List<Car> cars = t.getCars();
            for (Car c : cars) {
                carIds.add(c.getCarID());
            }
        }

        Position[] positions = tbitHttpClient.getLastPosition(carIds);
        // Only a null reply is skipped; an empty array just loops zero times.
        if (positions != null) {
            for (Position p : positions) {
                glob.carMap.get(p.getCarId()).setPos(p);
            }

        }
    }

    public TelFare[] getTelFare(String phone) {
        return tbitHttpClient.getTelFare(phone);
    }
    public void C_SF() {
        // Uses the same thread pattern as C_getPos; C_SF and C_CF differ only in the last
        // argument, "1" here and "0" in C_CF.
        new Thread() {
            @Override
            public void run() {

                tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "0", "1");

            }
        }.start();
    }

    public void C_CF() {
        new Thread() {
            @Override
            public void run() {

                tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "0", "0");

            }
        }.start();
    }

    public void setHistoryListener(HandleHistory listener) {
        historyListener = listener;
    }

    public void C_History(final String startTime, final String endTime) {
        new Thread() {
            @Override
            public void run() {
                // Stays 0 unless at least two points come back: a single point, an empty array or
                // null all report 0 and leave glob.history as it was.
                int result = 0;

                Position[] position = tbitHttpClient.history(startTime, endTime, glob.curCar.getCarID());

                if (position != null && position.length > 1) {
                    result = 1;

                    glob.history = position;
                }
                // The callback runs on this worker thread, not the UI thread, and receives
                // glob.curCar as read at this moment.
                if (historyListener != null) {
                    historyListener.historyResult(result, glob.curCar);
                }
            }
        }.start();
    }

    @Override
    public void onReceive(String recStr) {

    }

    public Server[] getServerList() {
        return tbitHttpClient.getServerList();
    }

    public void C_Logout() {
        // Logout is started in the background and not awaited, so the caller goes on before the
        // request completes.
        new Thread() {
            @Override
            public void run() {
                tbitHttpClient.logout();
            }
        }.start();
    }

    public void C_LoadCarDataSyn() {

        // cars must not be null, since size() is called on it right away.
        List<Car> cars = tbitHttpClient.getCarData();

        Log.i("ddd", "C_LoadCarDataSyn: " + cars.size());

        StringBuffer sb = new StringBuffer();

        // All three collections are cleared before the size check, so an empty reply leaves them
        // empty while glob.curCar keeps its old car.
        glob.cars.clear();
        glob.carMap.clear();
        glob.carNOIdMap.clear();

        if (cars.size() > 0) {
            for (Car c : cars) {
                // comma-separated list of car ids
                if (sb.toString().equals("")) {
                    sb.append(c.getCarID());
                } else {
                    sb.append(",");
                    sb.append(c.getCarID());
                }

                glob.carMap.put(c.getCarID(), c);
                glob.carNOIdMap.put(c.getCarNO(), c.getCarID());
                // glob.cars gets the result of a separate getCarInfo request for each id, one
                // extra request per car, while carMap and glob.curCar hold the objects from
                // getCarData.
                glob.cars.add(tbitHttpClient.getCarInfo(c.getCarID()));
            }
            SharedPreferences sp = glob.getSharedPreferences("UserInfo",
                    Activity.MODE_PRIVATE);
            // The joined ids, e.g. "5,7,9" for three cars, are written synchronously with commit
            // under key carIds in the private UserInfo preferences.
            sp.edit().putString("carIds", sb.toString()).commit();
            // The first car of the reply becomes current.
            glob.curCar = glob.carMap.get(cars.get(0).getCarID());
        }
    }


    public boolean checkParam(String orderName) {
        // Sends with first argument 0 for the current car and returns sendCommand's boolean
        // unchanged.
        return tbitHttpClient
                .sendCommand(0, glob.curCar.getCarID(), orderName, null);
    }


    public String verify() {
        System.out.println("protocol " + glob.user.getName());
        return tbitHttpClient.verifyPhone(glob.user.getName());
    }


    public String smsLogin(String authCode) {
        return tbitHttpClient.smsLogin(authCode);
    }


    public AlarmStatus getAlarm() {
        return tbitHttpClient.getAlarmStatus(glob.curCar.getCarID());
    }


    public Notice[] getAllNotice() {
        return tbitHttpClient.getAllNotice();
    }


    public boolean setAlarm(AlarmStatus alarmStatus) {
        return tbitHttpClient.setAlarmStatus(alarmStatus);

    }


    public String getAddress(String lo, String la) {
        return tbitHttpClient.getAddress(lo, la);
    }


    public void teamMgr() {
        List<Team> teams = tbitHttpClient.teamMgr();

        // The login name and each team name both go through FullCharConverter.ToDBC before
        // comparing, but only the login name is trimmed. A login name "12" also matches a team
        // whose id is 12.
        String loginName = FullCharConverter.ToDBC(glob.user.getName()).trim();
        for (Team t : teams) {
            if (loginName.equals(FullCharConverter.ToDBC(t.getTeamName())) || loginName.equals(String.valueOf(t.getTeamID()))) {
                // Only the first matching team gets parent id 0; the break leaves any later match
                // with its own parent.
                t.setParentTeamID(0);
                break;
            }
        }
        glob.user.setTeamList(teams);

        // The maps are filled without clearing, so entries from an earlier load remain, and a
        // repeated id ends up with the last team that lists it. carNOIdMap is keyed by machine
        // number here but by car number in C_LoadCarDataSyn.
        for (Team t : teams) {
            List<Car> cars = t.getCars();
            for (Car c : cars) {
                glob.carNOIdMap.put(c.getMachineNO(), c.getCarID());
                glob.carMap.put(c.getCarID(), c);
            }
        }
    }


    public void teamGetCarInfo(int carId) {
        // Replaces glob.curCar with whatever getCarInfo returns, null included, rather than
        // updating the existing object.
        glob.curCar = tbitHttpClient.getCarInfo(carId);
    }


    public boolean teamCarLocation(int carId) {
        // The target is glob.curCar's id; this method and the team commands down to teamCarRestart
        // differ only in their last two string arguments.
        return tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "3", null);
    }


    public boolean teamShefang(int carId) {
        return tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "0", "1");
    }


    public boolean teamChefang(int carId) {
        return tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "0", "0");
    }


    public boolean teamKaiyou(int carId) {
        return tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "1", "1");
    }


    public boolean teamDuanyou(int carId) {
        return tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "1", "0");
    }


    public boolean teamCarRestart(int carId) {
        return tbitHttpClient.sendCommand(2, glob.curCar.getCarID(), "2", "1");
    }


    public boolean teamCarSetParam(String orderName, String orderValue, int carId) {
        // Unlike the team commands above, this one targets the carId argument and uses first
        // argument 1.
        return tbitHttpClient.sendCommand(1, carId, orderName, orderValue);
    }


    public Response commitPush(String carIds, String clientId, String language, String clientType) {
        return tbitHttpClient.commitClientId(carIds, clientId, language, clientType);
    }

    public Response setPushState(String clientId, boolean state) {
        return tbitHttpClient.setPushState(clientId, state);
    }


    public Response getPush(String clientId) {
        return tbitHttpClient.getPushState(clientId);
    }


    public boolean checkIsK5(String carId) {
        // Passes the fixed device name K5 to checkDevice and returns its answer.
        return tbitHttpClient.checkDevice(carId, "K5");
    }


    public OfflineInstruction[] queryOfflineIns(String carId) {
        return tbitHttpClient.queryOfflineIns(carId);
    }


    public String delOfflineIns(String recordID) {
        return tbitHttpClient.delOfflineIns(recordID);
    }


    public String addOfflineInstruction(String carId, String paramType,
                                        String paramTimes, String paramName, String paramValue) {
        // Like the other offline-instruction methods, this passes every argument to the client
        // unchanged as a string and returns its reply.
        return tbitHttpClient.addOfflineInstruction(carId, paramType, paramTimes, paramName, paramValue);
    }


    public String editOfflineInstruction(String recordID, String carId, String paramType,
                                         String paramTimes, String paramName,
                                         String paramValue) {
        return tbitHttpClient.editOfflineInstruction(recordID, carId, paramType, paramTimes, paramName, paramValue);
    }
}
