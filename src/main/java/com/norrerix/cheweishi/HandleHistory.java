/*
 * Callback that receives a history result code and the car it concerns.
 */
package com.norrerix.cheweishi;

import com.norrerix.cheweishi.bean.Car;

interface HandleHistory{
    void historyResult(int result, Car car);
}
