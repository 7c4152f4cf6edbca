package com.novell.managewise.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.novell.utility.servicemanager.ServiceData;
import com.novell.utility.servicemanager.ServiceManager;
import com.novell.utility.servicemanager.ServiceManagerHelper;
import com.valrovio.vbroker.Processes;

/** A service that another process registered through CORBADomain, looked up from this one. */
class CORBADomainTest
{
  @Test
  void findsServicesRegisteredByAnotherProcess() throws Exception
  {
    try (Processes p = new Processes(15504)) {
      p.start("ready", "com.novell.utility.servicemanager.ServiceLoader");
      System.setProperty("ORBagentPort", "15504");
      CORBADomain domain = CORBADomain.getInstanceForNamingServiceHost("Test Domain", "127.0.0.1");
      System.setProperty("ORBagentPort", "15599");
      assertThrows(CORBADomain.CommunicationProblemException.class,
        () -> CORBADomain.getInstanceForNamingServiceHost("No Agent", "127.0.0.1"));

      ServiceManager loader = ServiceManagerHelper.narrow(domain.getServiceReference(ServiceManagerHelper.id(), "Novell:MW:ServiceLoader"));
      ServiceData semaphores = Arrays.stream(loader.getServiceList()).filter(d -> d.name.equals("SemaphoreManager")).findFirst().get();
      assertEquals(2, semaphores.state);
      assertThrows(CORBADomain.ServiceNotFoundException.class,
        () -> domain.getServiceReference(ServiceManagerHelper.id(), "Novell:MW:Unbound"));
      assertFalse(domain.isServiceRegistered(ServiceManagerHelper.id(), "Novell:MW:Unbound"));
    } finally {
      System.clearProperty("ORBagentPort");
    }
  }
}
