/*
 * Holds the current notice list as a process-wide singleton and broadcasts to registered
 * observers. setInfos stores the new list by reference and hands it to each observer's
 * onInfosChanged, while notifyRefresh calls each observer's onRefresh2. getInfos returns null
 * until setInfos is first called.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Info;

public class InfoListManager {
    private static final InfoListManager INSTANCE = new InfoListManager();
    private ArrayList<Info> infos;
    private List<InfoListObserver> observers;

    private InfoListManager() {
        observers = new ArrayList<InfoListObserver>();
    }

    public static InfoListManager getInstance() {
        return INSTANCE;
    }

    private void notifyObservers(ArrayList<Info> infos) {
        // Observers are called in registration order, on whichever thread calls setInfos.
        for (InfoListObserver observer : observers) {
            observer.onInfosChanged(infos);
        }
    }

    public void setInfos(ArrayList<Info> newInfos) {
        this.infos = newInfos;
        notifyObservers(newInfos);
    }

    public void addObserver(InfoListObserver observer) {
        observers.add(observer);
    }

    public void notifyRefresh(){
        for (InfoListObserver observer : observers) {
            observer.onRefresh2();
        }
    }

    public void removeObserver(InfoListObserver observer) {
        observers.remove(observer);
    }

    public void clearObservers() {
        observers.clear();
    }

    public ArrayList<Info> getInfos() {
        return infos;
    }
}
