/*
 * Wraps every call the app makes to its tracking server, plus one balance lookup on a separate
 * host, as blocking HTTP requests over a single shared commons-httpclient instance. Each method
 * builds a GET or POST against the static host, runs it through getClient(), and parses the JSON
 * envelope the server returns: a boolean "res", a "result" payload on success, and a "desc" text
 * on failure. Payloads become beans, arrays or plain strings, and alarm codes are turned into
 * readable text by displayAlarmStats. Failures are caught inside each method and turned into null,
 * false, an empty list or an error string, so callers never see an exception. Every request
 * releases its connection in a finally block so the pooled connection goes back to the shared
 * manager.
 */
package com.norrerix.cheweishi.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.bean.AlarmStatus;
import com.norrerix.cheweishi.bean.Car;
import com.norrerix.cheweishi.bean.Constant;
import com.norrerix.cheweishi.bean.Notice;
import com.norrerix.cheweishi.bean.OfflineInstruction;
import com.norrerix.cheweishi.bean.Online;
import com.norrerix.cheweishi.bean.Policy;
import com.norrerix.cheweishi.bean.Position;
import com.norrerix.cheweishi.bean.Response;
import com.norrerix.cheweishi.bean.Server;
import com.norrerix.cheweishi.bean.Team;
import com.norrerix.cheweishi.bean.TelFare;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

@SuppressLint("UseSparseArrays")
public class TbitHttpClient
{
    /**
     * Log tag taken from the class name, used for most of the raw response dumps.
     */
    private static final String TAG = TbitHttpClient.class.getSimpleName();

    /**
     * Base address that getServerList always queries, whatever host currently holds.
     */
    public static String defaultHost = "https://www.carwatch.example/";
    /**
     * Base address for every other request; being public static and mutable, reassigning it
     * redirects all later calls from every instance.
     */
    public static String host = "https://www.carwatch.example/";

    /**
     * One client for the whole process, created lazily by getClient(); since it is shared, its
     * cookie state is shared by every request and every instance.
     */
    private static HttpClient httpClient;
    /**
     * Language code sent by login and getServerList; defaults to "cn" until setLanguage is called,
     * so it must be set before those calls to take effect.
     */
    private String language = "cn";

    /**
     * Lazily builds the shared client on first use; synchronized so two threads calling at once
     * cannot each create a client. The multi-threaded connection manager lets requests from
     * different threads use the same client, and both connect and read timeouts are 15 * 1000 =
     * 15000 ms, so a dead server makes a call fail after about 15 seconds instead of hanging.
     */
    public static synchronized HttpClient getClient()
    {
        if (httpClient == null)
        {
            httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(15 * 1000);
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(15 * 1000);
            // Sets UTF-8 as the default content charset so that request bodies without an explicit
            // charset, such as user names, are encoded as UTF-8.
            httpClient.getParams().setContentCharset("UTF-8");
        }
        return httpClient;
    }

    /**
     * Fetches an XML file from the server and reads the integer inside the root's child element
     * "v"; any failure (network, bad XML, missing element, non-numeric text) leaves the result at
     * 0, so callers should treat 0 as "unknown".
     */
    public static  int getVersion() {
        Log.i("GPSUser", "获取更新信息");
        int result = 0;
        // 获取方法
        GetMethod method = new GetMethod(host + "/version/android/cheweishi.xml");
        try {
            // 执行请求
            getClient().executeMethod(method);
            // 返回xml
            InputStream inputStream = method.getResponseBodyAsStream();
            // The false argument turns off DTD validation, so a document is accepted without a
            // matching DTD.
            SAXBuilder sb = new SAXBuilder(false);
            // 不解析外部实体
            sb.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Each external entity resolves to empty input, so the parser reads nothing
                    // from the entity's system id.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = sb.build(inputStream);
            Element ele = doc.getRootElement().getChild("v");
            // A missing "v" element makes ele null, and the resulting NullPointerException lands
            // in the catch, leaving 0.
            result = Integer.parseInt(ele.getValue());
            System.out.println("代码：" + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 释放连接
            method.releaseConnection();
        }
        return result;
    }

    /**
     * Only affects requests made after the call; requests already running keep the old value.
     */
    public void setLanguage(String str)
    {
        language = str;
    }

    /**
     * 登录
     *
     * @param name     用户名
     * @param password 密码
     * @param type     账号类型
     */
    public String login(String name, String password, int type)
    {
        // Logs the account name and type but not the password.
        Log.i("GPSUser", "登录" + "name=" + name + "&type=" + type);
        // Null here doubles as the success value: the method only assigns desc on failure.
        String desc = null;
        // 登录URL
        PostMethod postMethod = new PostMethod(host + "accountAction!login.do");
        try
        {
            // The four form fields are sent URL-encoded in the POST body, with type turned to its
            // decimal text.
            NameValuePair pair0 = new NameValuePair("type", String.valueOf(type));
            NameValuePair pair1 = new NameValuePair("name", name);
            NameValuePair pair2 = new NameValuePair("password", password);
            NameValuePair pair3 = new NameValuePair("lang", language);
            postMethod.setRequestBody(new NameValuePair[]
            { pair0, pair1, pair2, pair3 });

            // Execute and return result.
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            Log.i(TAG, "login: " + res);
            // If the body is not a JSON object, or "res" is absent, unboxing the Boolean throws
            // and the catch reports a connection failure rather than a login error.
            JSONObject obj = JSONObject.parseObject(res);
            boolean result = obj.getBoolean("res");
            if (!result)
                desc = obj.getString("desc");
        } catch (Exception e)
        {
            // Returns the resource key text itself, not the localized string; delOfflineIns and
            // the offline-instruction methods return the resolved string instead.
            desc = "login_connFail";
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return desc;
    }

    /**
     * 注销
     */
    public void logout()
    {
        // Only tells the server to end the session; nothing is reported back and errors are only
        // printed.
        Log.i("GPSUser", "注销");
        // 退出URL
        GetMethod getMethod = new GetMethod(host + "accountAction!exit.do");
        try
        {
            getClient().executeMethod(getMethod);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
    }

    /**
     * Loads one car by id; returns null when the request fails or the server answers res=false,
     * otherwise a Car filled field by field from the "result" object.
     */
    public Car getCarInfo(int carId)
    {
        Log.i("GPSUser", "获取车辆信息" + carId);
        Car car = null;
        GetMethod getMethod = new GetMethod(host + "carAction!getCarByID.do?carId=" + carId);
        try
        {
            getClient().executeMethod(getMethod);
            String res = getMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd", res);
            JSONObject obj = JSONObject.parseObject(getMethod.getResponseBodyAsString());
            boolean result = obj.getBoolean("res");
            if (result)
            {
                // The payload is read as a string and parsed again, which handles both a nested
                // object and a JSON string holding one.
                String resultText = obj.getString("result");
                JSONObject carObj = JSONObject.parseObject(resultText);
                car = new Car();
                // getIntValue yields 0 when "id" or "teamId" is missing, so a car with id 0 means
                // the field was absent.
                car.setCarID(carObj.getIntValue("id"));
                car.setCarNO(carObj.getString("no"));
                car.setDriver(carObj.getString("driver"));
                car.setDriverTel(carObj.getString("driverTel"));
                car.setJoinTime(carObj.getString("joinTime"));
                car.setMachineNO(carObj.getString("machineNO"));
                car.setOverServiceTime(carObj.getString("overServiceTime"));
                car.setAddress(carObj.getString("driverAddress"));
                car.setBrand(carObj.getString("brand"));
                car.setCarColor(carObj.getString("color"));
                car.setCarType(carObj.getString("carType"));
                car.setSimNO(carObj.getString("sim"));
                car.setTeamID(carObj.getIntValue("teamId"));

                LogUtil.getInstance().info("ddd", car.toString());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return car;
    }

    /**
     * Same pattern as getCarInfo for the car's policy: null unless res is true, and only number,
     * start date and end date are copied.
     */
    public Policy getPolicyInfo(int carId)
    {
        Log.i("GPSUser", "获取车辆保单信息");
        Policy result = null;
        GetMethod getMethod = new GetMethod(host + "policyAction!getByCarId.do?" + "carId=" + carId);
        try
        {
            getClient().executeMethod(getMethod);
            String res = getMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd", res);
            JSONObject obj = JSONObject.parseObject(res);
            boolean b = obj.getBoolean("res");
            if (b)
            {
                String str = obj.getString("result");
                JSONObject policyObj = JSONObject.parseObject(str);
                result = new Policy();
                result.setPolicyNO(policyObj.getString("policyNo"));
                result.setStartDate(policyObj.getString("startDate"));
                result.setEndDate(policyObj.getString("endDate"));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return result;
    }

    /**
     * 个人用户加载车辆数据
     *
     * @return 车辆结构
     */
    public List<Car> getCarData()
    {
        Log.i("GPSUser", "个人用户加载结构数据");
        // Starts non-empty-safe: callers always get a list, empty on failure, never null.
        List<Car> cars = new ArrayList<Car>();
        GetMethod getMethod = new GetMethod(host + "accountAction!getData.do");
        try
        {
            getClient().executeMethod(getMethod);
            String res = getMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd getCarData", res);
            // JSON解析
            JSONObject obj = JSON.parseObject(res);
            // 结果标识
            boolean result = obj.getBoolean("res");
            if (result)
            {
                // 结果对象
                JSONObject resultObj = obj.getJSONObject("result");
                // 车辆对象
                JSONArray cArray = resultObj.getJSONArray("cars");
                for (int i = 0; i < cArray.size(); i++)
                {
                    JSONObject temp = cArray.getJSONObject(i);
                    Car car = new Car();
                    // getInteger returns null when the key is missing; passing it on or unboxing
                    // it throws, and because cars is filled as the loop runs, the catch then
                    // returns the cars added before the bad entry.
                    car.setCarID(temp.getInteger("carId"));
                    car.setMachineNO(temp.getString("machineNO"));
                    car.setCarNO(temp.getString("carNO"));
                    // Comparing 1 with the Integer unboxes it, so a missing serviceStatus throws;
                    // otherwise only the value 1 counts as in service, e.g. 0 or 2 both give
                    // false.
                    car.setServiceStatus((1 == temp.getInteger("serviceStatus")));
                    cars.add(car);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e);
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return cars;
    }

    /**
     * Uses the same endpoint as getCarData but builds a flat team list from "teams" and then files
     * each car under its team; the parent ids are stored but no tree is built here.
     */
    public List<Team> teamMgr()
    {
        Log.i("GPSUser", "获取车队结构");
        List<Team> teamList = new ArrayList<Team>();
        GetMethod getMethod = new GetMethod(host + "accountAction!getData.do");
        try
        {
            getClient().executeMethod(getMethod);
            Log.i(TAG, "teamMgr: " + getMethod.getResponseBodyAsString());
            JSONObject obj = JSON.parseObject(getMethod.getResponseBodyAsString());
            boolean result = obj.getBoolean("res");
            if (result)
            {
                // Goes from the "result" string to an object and then to the "teams" array; a
                // missing array makes tArray null and the loop throws into the catch.
                JSONArray tArray = JSON.parseArray(JSON.parseObject(obj.getString("result")).getString("teams"));
                for (int i = 0; i < tArray.size(); i++)
                {
                    JSONObject temp = tArray.getJSONObject(i);
                    Team team = new Team();
                    // Casting to Integer throws ClassCastException when the JSON holds a
                    // non-integer here, which the outer catch turns into a partially built list.
                    team.setTeamID((Integer) temp.get("teamId"));
                    team.setParentTeamID((Integer) temp.get("parentId"));
                    team.setTeamName((String) temp.get("teamName"));
                    // Each team gets an empty list up front so the car loop below can append
                    // without null checks.
                    team.setCars(new ArrayList<Car>());
                    teamList.add(team);
                }
                JSONArray cArray = JSON.parseArray(JSON.parseObject(obj.getString("result")).getString("cars"));
                for (int i = 0; i < cArray.size(); i++)
                {
                    JSONObject temp = cArray.getJSONObject(i);
                    Car car = new Car();
                    car.setCarID((Integer) temp.get("carId"));
                    car.setMachineNO((String) temp.get("machineNO"));
                    car.setCarNO((String) temp.get("carNO"));
                    car.setServiceStatus(1 == (Integer) temp.get("serviceStatus"));
                    // Linear search, so the cost is teams times cars; the first team with a
                    // matching id gets the car, and a car whose teamId matches no team is left out
                    // of the result. Example: teams with ids 5 and 8, a car with teamId 8 goes
                    // into the second team's list, a car with teamId 9 is not added anywhere.
                    for (int j = 0; j < teamList.size(); j++)
                    {
                        // intValue() forces int comparison; comparing two Integer objects with ==
                        // would compare references.
                        if (teamList.get(j).getTeamID() == ((Integer) temp.get("teamId")).intValue())
                        {
                            teamList.get(j).getCars().add(car);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return teamList;
    }

    /**
     * 下发指令
     *
     * @param commandType  指令类型
     * @param carId        车辆编号
     * @param commandName  指令名称
     * @param commandValue 指令代码
     * @return 是否下发成功
     */
    public boolean sendCommand(int commandType, int carId, String commandName, String commandValue)
    {
        Log.i("GPSUser", "commandType=" + commandType + ",carId=" + carId + "commandName=" + commandName + ",commandValue=" + commandValue);
        boolean result = false;
        PostMethod postMethod = new PostMethod(host + "carAction!sendCommand.do");
        try
        {
            NameValuePair pair0 = new NameValuePair("commandType", String.valueOf(commandType));
            NameValuePair pair1 = new NameValuePair("carId", String.valueOf(carId));
            NameValuePair pair2 = new NameValuePair("commandName", commandName);
            NameValuePair pair3 = new NameValuePair("commandValue", commandValue);
            postMethod.setRequestBody(new NameValuePair[]
            { pair0, pair1, pair2, pair3 });
            // Execute and return result.
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd sendCommand", res);
            JSONObject obj = JSONObject.parseObject(res);
            result = obj.getBoolean("res");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return result;
    }

    /**
     * 地址反解析
     *
     * @param lo 经度
     * @param la 纬度
     * @return 具体的地址描述
     */
    public String getAddress(String lo, String la)
    {
        Log.i("GPSUser", "地址翻译");
        String desc = null;
        GetMethod getMethod = new GetMethod(host + "carAction!getLocation.do?" + "lng=" + lo + "&lat=" + la);
        try
        {
            getClient().executeMethod(getMethod);
            String res = getMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd getAddress", res);
            // JSON解析
            JSONObject obj = JSON.parseObject(res);
            boolean result = obj.getBoolean("res");
            if (result)
                desc = obj.getString("result");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return desc;
    }

    /**
     * 获取在线状态
     *
     * @return 在线状态
     */
    public Online[] getOnline()
    {
        LogUtil.getInstance().info(TAG, "--获取在线状态");
        GetMethod getMethod = new GetMethod(host + "carAction!getOnLineByUser.do");
        Online[] onlineArray = null;
        try
        {
            getClient().executeMethod(getMethod);
            Log.i(TAG, "getOnline: " + getMethod.getResponseBodyAsString());
            JSONObject obj = JSON.parseObject(getMethod.getResponseBodyAsString());
            boolean result = obj.getBoolean("res");
            if (result)
            {
                // The anonymous TypeReference subclass keeps the Online[] element type at runtime
                // so fastjson can build typed elements instead of generic JSON objects.
                onlineArray = JSON.parseObject(obj.getString("result"), new TypeReference<Online[]>()
                {
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return onlineArray;
    }

    /**
     * 获取余额
     *
     * @return 卡号余额信息
     */
    public TelFare[] getTelFare(String phone)
    {
        Log.i("GPSUser", "获取卡号余额");
        TelFare[] telFares = null;
        // phone is appended raw to the query string, so it must contain only characters valid in a
        // URL query.
        GetMethod getMethod = new GetMethod("http://imsi.simbalance.example/boss/getBySimNOs.do?plg_nld=1&simNOs=" + phone);
        try
        {
            getClient().executeMethod(getMethod);
            Log.i("GPSUser", "--http://imsi.simbalance.example/boss/getBySimNOs.do?plg_nld=1&simNOs=" + phone);
            // JSON解析
            Log.i(TAG, "ddd getTelFare: " + getMethod.getResponseBodyAsString());
            JSONObject obj = JSON.parseObject(getMethod.getResponseBodyAsString());
            // getIntValue gives 0 when "ret" is missing, which falls into the non-success branch
            // and leaves telFares null.
            int ret = obj.getIntValue("ret");
            Log.i("GPSUser", "--ret=" + ret);
            if (ret == 1)// 表示正常
            {
                telFares = JSON.parseObject(obj.getString("data"), new TypeReference<TelFare[]>()
                {
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return telFares;
    }

    /**
     * 获取未读的用户消息
     */
    public StringBuffer getUserMessage()
    {
        LogUtil.getInstance().info(TAG, "--获取用户消息");
        StringBuffer result = null;
        // 获取方法
        GetMethod getMethod = new GetMethod(host + "carAction!getCarMessage.do");
        try
        {
            // 执行请求
            getClient().executeMethod(getMethod);
            LogUtil.getInstance().info("ddd getUserMessage", getMethod.getResponseBodyAsString());
            JSONObject obj = JSON.parseObject(getMethod.getResponseBodyAsString());
            boolean res = obj.getBoolean("res");
            if (res)
            {
                JSONObject msgObj = JSON.parseObject(obj.getString("result"));
                // Both lists come from the same "result" object; if either key is missing the
                // array is null and the length check below throws into the catch.
                String[] messages = JSON.parseObject(msgObj.getString("respCommands"), new TypeReference<String[]>()
                {
                });

                Position[] alarms = JSON.parseObject(msgObj.getString("alarms"), new TypeReference<Position[]>()
                {
                });
                // Alarm lines come first, one per alarm, separated by newlines; the message lines
                // follow.
                if (alarms.length > 0)
                {
                    // Because result is assigned before the loop, an exception part way through
                    // still returns the lines appended so far.
                    result = new StringBuffer();
                    for (int i = 0; i < alarms.length; i++)
                    {
                        if (i > 0)
                            result.append("\n");
                        // Looks up the car in the application's car map; an alarm for a car not in
                        // the map throws a NullPointerException, which ends the loop through the
                        // outer catch.
                        String machineNO = TbitApplication.getApplication().carMap.get(alarms[i].getCarId()).getMachineNO();
                        String time = alarms[i].getGpstime();
                        String acodes = displayAlarmStats(alarms[i].getAcode());
                        result.append("设备(" + machineNO + ") 于 " + time + " 产生告警：" + acodes);
                    }
                }
                if (messages.length > 0)
                {
                    // Only creates the buffer when there were no alarms, so both lists end up in
                    // the same result.
                    if (result == null)
                        result = new StringBuffer();
                    for (int i = 0; i < messages.length; i++)
                    {
                        if (i > 0)
                            result.append("\n");
                        result.append(messages[i]);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return result;
    }

    /**
     * Turns an alarm code string into readable names separated by spaces; returns "" for null or
     * empty input and for strings with fewer than two colon-separated parts.
     */
    private String displayAlarmStats(String acode)
    {// 分割多个告警
        String alarmStats = "";
        if (TextUtils.isEmpty(acode))
        {
            return alarmStats;
        }

        // Segments are split on ':' and segment 0 is always skipped, so the alarm codes start at
        // index 1. Example: "x:3:26,5,-1" gives the segments "3" and "26,5,-1".
        String codes[] = acode.split(":");
        int len = codes.length;
        if (len < 2)
        {
            return alarmStats;
        }
        // 遍历告警
        StringBuilder alarmBuilder = new StringBuilder("");
        // A segment without a comma is a bare index into Constant.ALARM_ARRAY; a segment with
        // commas is a code followed by arguments.
        for (int i = 1; i < len; i++)
        {
            String code = codes[i];
            if (code.contains(","))
            {
                String subCode[] = code.split(",");
                // Integer.valueOf throws NumberFormatException on non-numeric text; nothing here
                // catches it, so it reaches the caller's catch.
                switch (Integer.valueOf(subCode[0]))
                {
                    // Codes 13 to 18 print the alarm name followed by each argument, all
                    // space-separated; e.g. "14,a,b" gives name-of-14 then "a b ".
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        alarmBuilder.append(Constant.ALARM_ARRAY[Integer.valueOf(subCode[0])] + " ");
                        for (int j = 1; j < subCode.length; j++)
                        {
                            alarmBuilder.append(subCode[j] + " ");
                        }
                        break;
                    // Code 26 prints the name, then the region names in brackets joined by '>';
                    // e.g. "26,5,-1" gives name-of-26 followed by "[" + CITY_NAMES[5] + ">未知区域]".
                    case 26:
                        // 区域告警，附带区域名称
                        alarmBuilder.append(Constant.ALARM_ARRAY[Integer.valueOf(subCode[0])] + "[");

                        for (int j = 1; j < subCode.length; j++)
                        {
                            int quYuId = Integer.valueOf(subCode[j]);
                            // An id of -1 is written as unknown region without indexing the array.
                            if (quYuId == -1)
                            {
                                alarmBuilder.append("未知区域");
                            }
                            else
                            {
                                try
                                {
                                    // An id outside CITY_NAMES throws
                                    // ArrayIndexOutOfBoundsException, which the catch below turns
                                    // into the unknown-region text.
                                    alarmBuilder.append(Constant.CITY_NAMES[quYuId]);
                                } catch (Exception e)
                                {
                                    alarmBuilder.append("未知区域");
                                }
                            }
                            if (j != subCode.length - 1)
                            {
                                alarmBuilder.append(">");
                            }
                            else
                            {
                                alarmBuilder.append("]");
                            }
                        }
                        break;
                    // Any other code that has arguments adds nothing to the output.
                    default:
                        break;
                }
            }
            else
            {
                // An index outside ALARM_ARRAY throws here, and nothing in this method catches it.
                alarmBuilder.append(Constant.ALARM_ARRAY[Integer.valueOf(code)] + " ");
            }
        }
        alarmStats = alarmBuilder.toString();
        return alarmStats;
    }

    /**
     * 获取位置
     */
    public Position[] getLastPosition(List<Integer> carIds)
    {
        Log.i("GPSUser", "获取最后位置");
        Position[] positions = null;
        PostMethod postMethod = new PostMethod(host + "carAction!getPositionByID.do");
        try
        {
            StringBuilder sb = new StringBuilder("");
            // Joins the ids with commas, e.g. [3, 7, 9] becomes "3,7,9"; an empty list sends an
            // empty carId.
            for (int i = 0; i < carIds.size(); i++)
            {
                if (i != 0)
                    sb.append(",");
                sb.append(carIds.get(i));
            }
            // mapType is always "2", the same fixed value history sends.
            NameValuePair pair0 = new NameValuePair("mapType", "2");
            NameValuePair pair1 = new NameValuePair("carId", sb.toString());
            postMethod.setRequestBody(new NameValuePair[]
            { pair0, pair1 });
            // Execute and return result.
            getClient().executeMethod(postMethod);
            Log.i(TAG, "getLastPosition: " + postMethod.getResponseBodyAsString());
            JSONObject obj = JSON.parseObject(postMethod.getResponseBodyAsString());
            boolean result = obj.getBoolean("res");
            if (result)
            {
                positions = JSON.parseObject(obj.getString("result"), new TypeReference<Position[]>()
                {
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return positions;
    }

    /**
     * 获取历史轨迹
     *
     * @param start 开始时间
     * @param end   结束时间
     * @param carId 车辆ID
     * @return 轨迹数组
     */
    public Position[] history(String start, String end, int carId)
    {
        Log.i("GPSUser", "获取历史轨迹");
        Position[] positions = null;
        PostMethod postMethod = new PostMethod(host + "historyAction!findHistory.do");
        try
        {
            NameValuePair pair0 = new NameValuePair("mapType", "2");
            NameValuePair pair1 = new NameValuePair("carId", String.valueOf(carId));
            NameValuePair pair2 = new NameValuePair("startTime", start);
            NameValuePair pair3 = new NameValuePair("endTime", end);
            postMethod.setRequestBody(new NameValuePair[]
            { pair0, pair1, pair2, pair3 });
            // Execute and return result.
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd history", res);
            JSONObject obj = JSONObject.parseObject(res);
            boolean result = obj.getBoolean("res");
            if (result)
            {
                positions = JSON.parseObject(obj.getString("result"), new TypeReference<Position[]>()
                {
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return positions;
    }

    /**
     * Always queries defaultHost, so the server list can be fetched before host has been changed,
     * and lang comes from the language field. Unlike the other calls it does not check "res" and
     * reads the array from the "ServerList" key.
     */
    public Server[] getServerList()
    {
        Log.i("GPSUser", "获取服务器列表");
        Server[] servers = null;
        GetMethod getMethod = new GetMethod(defaultHost + "hostAction!getServerList.do?lang=" + language);
        try
        {
            getClient().executeMethod(getMethod);
            String res = getMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd getServerList", res);
            JSONObject obj = JSON.parseObject(res);
            servers = JSON.parseObject(obj.getString("ServerList"), new TypeReference<Server[]>()
            {
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            getMethod.releaseConnection();
        }
        return servers;
    }

    /**
     * Posts the phone number to ask the server to send an SMS code; same contract as login: null
     * on success, the server's "desc" on refusal, the "login_connFail" key on any exception.
     */
    public String verifyPhone(String phone)
    {
        Log.i("GPSUser", "验证手机号码");
        String desc = null;
        PostMethod postMethod = new PostMethod(host + "smsAction!sendSms.do?");
        try
        {
            NameValuePair pair3 = new NameValuePair("phone", phone);
            postMethod.setRequestBody(new NameValuePair[]
            { pair3 });

            // Execute and return result.
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            JSONObject obj = JSON.parseObject(res);
            LogUtil.getInstance().info("ddd verifyPhone", res);

            boolean result = obj.getBoolean("res");
            if (!result)
                desc = obj.getString("desc");
        } catch (Exception e)
        {
            desc = "login_connFail";
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return desc;
    }

    /**
     * Submits the code received by SMS; it sends no phone number, so the server has to match the
     * code through the session the shared client kept since verifyPhone.
     */
    public String smsLogin(String authCode)
    {
        Log.i("GPSUser", "验证手机号码");
        String desc = null;
        PostMethod postMethod = new PostMethod(host + "smsAction!auth.do?");
        try
        {
            NameValuePair pair3 = new NameValuePair("authCode", authCode);
            postMethod.setRequestBody(new NameValuePair[]
            { pair3 });

            // Execute and return result.
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            JSONObject obj = JSON.parseObject(res);
            boolean result = obj.getBoolean("res");
            if (!result)
                desc = obj.getString("desc");
        } catch (Exception e)
        {
            desc = "login_connFail";
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return desc;
    }

    /**
     * 获取告警状态
     *
     * @param carId 车辆ID
     */
    public AlarmStatus getAlarmStatus(int carId)
    {
        Log.i("GPSUser", "获取告警状态");

        AlarmStatus result = null;
        PostMethod postMethod = new PostMethod(host + "alarmAction!getAlarmSwitch.do?");
        try
        {
            NameValuePair pair0 = new NameValuePair("carId", "" + carId);

            postMethod.setRequestBody(new NameValuePair[]
            { pair0 });
            // Execute and return result.
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd getAlarmSatus", res);
            JSONObject obj = JSON.parseObject(res);
            boolean ret = obj.getBoolean("res");
            if (ret)
            {
                result = JSON.parseObject(obj.getString("result"), new TypeReference<AlarmStatus>()
                {
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return result;
    }

    /**
     * 告警设置
     *
     * @param alarmStatus 告警状态
     * @return 是否设置成功
     */
    public boolean setAlarmStatus(AlarmStatus alarmStatus)
    {
        Log.i("GPSUser", "获取告警状态");
        boolean result = false;
        PostMethod postMethod = new PostMethod(host + "alarmAction!editAlarmSwitch.do?");
        try
        {
            // alarmStatus must not be null: calling a getter on null throws, which the catch turns
            // into false.
            NameValuePair pair0 = new NameValuePair("carId", "" + alarmStatus.getCarId());
            NameValuePair pair1 = new NameValuePair("lowAlarm", "" + alarmStatus.getLowAlarm());
            NameValuePair pair2 = new NameValuePair("offAlarm", "" + alarmStatus.getOffAlarm());
            NameValuePair pair3 = new NameValuePair("vibAlarm", "" + alarmStatus.getVibAlarm());
            NameValuePair pair4 = new NameValuePair("speedAlarm", "" + alarmStatus.getSpeedAlarm());
            postMethod.setRequestBody(new NameValuePair[]
            { pair0, pair1, pair2, pair3, pair4 });
            getClient().executeMethod(postMethod);
            JSONObject obj = JSONObject.parseObject(postMethod.getResponseBodyAsString());
            result = obj.getBoolean("res");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        System.out.println("result on HttpClient = " + result);
        return result;
    }

    /**
     * POST with an empty body; returns the notices or null when res is false or the call fails.
     */
    public Notice[] getAllNotice()
    {
        Log.i("GPSUser", "获取公告");
        Notice[] notices = null;
        PostMethod postMethod = new PostMethod(host + "noticeAction!getAll.do");
        try
        {
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd getAllNotic", res);
            JSONObject obj = JSON.parseObject(res);
            boolean ret = obj.getBoolean("res");
            if (ret)
            {
                notices = JSON.parseObject(obj.getString("result"), new TypeReference<Notice[]>()
                {
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            postMethod.releaseConnection();
        }
        return notices;
    }

    /**
     * 提交推送数据
     *
     * @param carIds     车辆ID字符串
     * @param clientId   ClientID
     * @param language   语言
     * @param clientType 客户端类型
     */
    public Response commitClientId(String carIds, String clientId, String language, String clientType)
    {
        Log.v("GPSUser", "提交推送数据");
        Response response = new Response();
        PostMethod postMethod = new PostMethod(host + "appPushAction!bound.do");
        try
        {
            NameValuePair pair0 = new NameValuePair("carIds", carIds);
            NameValuePair pair1 = new NameValuePair("clientId", clientId);
            NameValuePair pair2 = new NameValuePair("language", language);
            NameValuePair pair3 = new NameValuePair("clientType", clientType);
            postMethod.setRequestBody(new NameValuePair[]
            { pair0, pair1, pair2, pair3 });
            getClient().executeMethod(postMethod);
            JSONObject obj = JSON.parseObject(postMethod.getResponseBodyAsString());
            // Only ret is set here; result is left untouched for this call.
            response.ret = obj.getBoolean("res");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return response;
    }

    /**
     * 获取是否自动推送
     *
     * @param clientId   ClientID
     */
    public Response getPushState(String clientId)
    {
        Log.v("GPSUser", "提交推送数据");
        Response response = new Response();
        PostMethod postMethod = new PostMethod(host + "appPushAction!getAutoPush.do");
        try
        {
            System.out.println("clientId : " + clientId);

            NameValuePair pair1 = new NameValuePair("clientId", clientId);
            postMethod.setRequestBody(new NameValuePair[]
            { pair1 });
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd getPushState", res);
            JSONObject obj = JSON.parseObject(res);
            response.ret = obj.getBoolean("res");
            if (response.ret)
            {
                response.result = obj.getBoolean("result");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return response;
    }

    /**
     * Sets automatic push for the client id, sending the flag as "true" or "false"; ret tells
     * whether the server accepted it, and result is only read when ret is true.
     */
    public Response setPushState(String clientId, boolean autoPush)
    {
        Log.v("GPSUser", "提交推送数据");
        Response response = new Response();
        PostMethod postMethod = new PostMethod(host + "appPushAction!setAutoPush.do");
        try
        {
            System.out.println("clientId : " + clientId + " || autoPush : " + autoPush);
            NameValuePair pair1 = new NameValuePair("clientId", clientId);
            NameValuePair pair2 = new NameValuePair("autoPush", String.valueOf(autoPush));
            postMethod.setRequestBody(new NameValuePair[]
            { pair1, pair2 });
            getClient().executeMethod(postMethod);
            String res = postMethod.getResponseBodyAsString();
            LogUtil.getInstance().info("ddd setPushState", res);
            JSONObject obj = JSON.parseObject(res);
            response.ret = obj.getBoolean("res");
            if (response.ret)
            {
                response.result = obj.getBoolean("result");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // 释放连接
            postMethod.releaseConnection();
        }
        return response;
    }

    /**
     * Asks the server whether the given version code is acceptable for the car; returns the
     * server's "result" only when "res" is true, and false otherwise or on any failure.
     */
    public boolean checkDevice(String carId, String version)
    {
        boolean result = false;
        PostMethod post = new PostMethod(host + "carAction!checkVersionCode.do");
        try
        {
            NameValuePair nv_carId = new NameValuePair("carId", carId);
            NameValuePair nv_versionCode = new NameValuePair("versionCode", version);

            post.setRequestBody(new NameValuePair[]
            { nv_carId, nv_versionCode });

            getClient().executeMethod(post);
            String result_jsonstr = post.getResponseBodyAsString();
            JSONObject result_json = JSON.parseObject(result_jsonstr);
            Log.i(TAG, "--checkDevice: " + result_jsonstr);
            boolean res = result_json.getBoolean("res");
            // The early returns still pass through finally, so the connection is released on every
            // path.
            if (!res)
                return result;
            return result_json.getBoolean("result");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            post.releaseConnection();
        }
        return result;
    }

    /**
     * Lists pending offline instructions for a car; null when res is false or on any failure,
     * otherwise the array parsed straight from the "result" text.
     */
    public OfflineInstruction[] queryOfflineIns(String carId)
    {
        GetMethod get = new GetMethod(host + "offlineOrderAction!query.do?carID=" + carId);
        try
        {
            getClient().executeMethod(get);
            String jsonstr = get.getResponseBodyAsString();
            Log.i(TAG, "queryOfflineIns: " + jsonstr);
            JSONObject json = JSON.parseObject(jsonstr);
            boolean res = json.getBoolean("res");
            if (!res)
                return null;
            return JSONObject.parseObject(json.getString("result"), OfflineInstruction[].class);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            get.releaseConnection();
        }
        return null;
    }

    /**
     * Deletes one offline instruction by record id; null means success, a non-null string is
     * either the server's "desc" or the localized connection-failure text.
     */
    public String delOfflineIns(String recordID)
    {
        GetMethod get = new GetMethod(host + "offlineOrderAction!del.do?recordID=" + recordID);
        String result = null;
        try
        {
            getClient().executeMethod(get);
            String jsonstr = get.getResponseBodyAsString();
            Log.i(TAG, "delOfflineIns: " + get.getPath() + " " + get.getStatusLine());
            Log.i(TAG, "delOfflineIns: " + jsonstr);
            JSONObject json = JSON.parseObject(jsonstr);
            boolean res = json.getBoolean("res");
            if (!res)
                result = json.getString("desc");
        } catch (Exception e)
        {
            result = TbitApplication.getApplication().getString(R.string.login_connFail);
            e.printStackTrace();
        } finally
        {
            get.releaseConnection();
        }
        return result;
    }

    /**
     * Adds an offline instruction; returns null on success and the server's "desc" on refusal,
     * both from inside the try, so the localized connection-failure text at the end is only
     * reached after an exception.
     */
    public String addOfflineInstruction(String carId, String type, String times, String key, String value)
    {
        PostMethod post = new PostMethod(host + "offlineOrderAction!add.do");
        try
        {
            NameValuePair nv_carId = new NameValuePair("carID", carId);
            NameValuePair nv_type = new NameValuePair("paramType", type);
            NameValuePair nv_times = new NameValuePair("paramTimes", times);
            NameValuePair nv_key = new NameValuePair("paramName", key);
            NameValuePair nv_value = new NameValuePair("paramValue", value);
            Log.i(TAG, "addOfflineInstruction: " + carId + " " + type + " " + times + " " + key + " " + value);
            post.setRequestBody(new NameValuePair[]
            { nv_carId, nv_type, nv_times, nv_key, nv_value });

            getClient().executeMethod(post);
            String json_str = post.getResponseBodyAsString();
            JSONObject json = JSON.parseObject(json_str);
            Log.i(TAG, "--addOfflineInstruction: " + json_str);
            boolean res = json.getBoolean("res");
            if (res)
                return null;
            else
                return json.getString("desc");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            post.releaseConnection();
        }
        return TbitApplication.getApplication().getString(R.string.login_connFail);
    }

    /**
     * Same contract as addOfflineInstruction, with recordID added so the server knows which
     * existing instruction to change; it is sent as the last form field.
     */
    public String editOfflineInstruction(String recordID, String carId, String type, String times, String key, String value)
    {
        PostMethod post = new PostMethod(host + "offlineOrderAction!edit.do");
        try
        {
            NameValuePair nv_recordID = new NameValuePair("recordID", recordID);

            NameValuePair nv_carId = new NameValuePair("carID", carId);
            NameValuePair nv_type = new NameValuePair("paramType", type);
            NameValuePair nv_times = new NameValuePair("paramTimes", times);
            NameValuePair nv_key = new NameValuePair("paramName", key);
            NameValuePair nv_value = new NameValuePair("paramValue", value);
            Log.i(TAG, "editOfflineInstruction: " + carId + " " + type + " " + times + " " + key + " " + value);
            post.setRequestBody(new NameValuePair[]
            { nv_carId, nv_type, nv_times, nv_key, nv_value, nv_recordID });

            getClient().executeMethod(post);
            String json_str = post.getResponseBodyAsString();
            JSONObject json = JSON.parseObject(json_str);
            Log.i(TAG, "--editOfflineInstruction: " + json_str);
            boolean res = json.getBoolean("res");
            if (res)
                return null;
            else
                return json.getString("desc");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            post.releaseConnection();
        }
        return TbitApplication.getApplication().getString(R.string.login_connFail);
    }
}
